/*
 * Declares the steps of one HTTP exchange over a connection: write the request headers, stream the
 * body through a sink, flush and finish the request, read the response headers, open the response
 * body, or cancel.
 */
package app.http;

import java.net.ProtocolException;

import okio.Sink;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public interface ExchangeCodec {

  void writeRequestHeaders(Request request) throws IOException;

  void finishRequest();

  void flushRequest();

  Response.Builder readResponseHeaders(boolean expectContinue) throws ProtocolException, IOException;

  ResponseBody openResponseBody(Response response);

  Sink createRequestSink(Request request, long contentLength);

  void cancel();
}
