package app.http;

import java.net.ProtocolException;

import io.DataSink;

import net.Request;
import net.Response;
import net.ResponseBody;
import net.ResponseBuilder;

import stream.RequestWriteException;
import stream.StreamFailureException;

/**
 * ExchangeInterceptor calls these in order: writeRequestHeaders, optional createRequestSink,
 * finishRequest, readResponseHeaders, openResponseBody.
 */
public interface ExchangeCodec {

  void writeRequestHeaders(Request request) throws RequestWriteException;

  void finishRequest();

  void flushRequest();

  /**
   * With expectContinue true, ExchangeInterceptor treats null as permission to send the body.
   */
  ResponseBuilder readResponseHeaders(boolean expectContinue) throws ProtocolException, StreamFailureException;

  ResponseBody openResponseBody(Response response);

  DataSink createRequestSink(Request request, long contentLength);

  void cancel();
}
