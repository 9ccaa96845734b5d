/*
 * Performs the network stage of one request, using the codec, exchange, connection and request
 * that the interceptor chain carries. It writes the headers and sends the body, unless an Expect:
 * 100-continue probe already got a final reply. It then reads the response headers, stamps them
 * with the request, handshake and send and receive times, and skips over an interim 100 reply. It
 * attaches the body, which is an empty one for a websocket 101 upgrade, and rejects a 204 or 205
 * that declares a body. Any Throwable, checked ones included, leaves through sneakyThrow
 * unchanged.
 */
package app.http;

import java.net.ProtocolException;
import java.util.logging.Logger;

import body.ByteArrayBody;

import connection.Exchange;

import app.api.model.AppContainer;

import io.BufferedDataSink;
import io.DataSink;
import io.Streams;

import net.Interceptor;
import net.Request;
import net.Response;
import net.ResponseBody;
import net.ResponseBuilder;

import netutil.HostPatterns;

public final class ExchangeInterceptor implements Interceptor {

  public final boolean forWebSocket;

  public ExchangeInterceptor(boolean forWebSocket) {
    this.forWebSocket = forWebSocket;
  }

  @Override public final Response intercept(InterceptorChain chain) {
    try {
      // Taken before the headers are written, so sentRequestAtMillis covers the whole write and
      // not just the reply.
      long sentRequestMillis = System.currentTimeMillis();

      chain.eventListener.getClass();

      ExchangeCodec httpCodec = chain.codec;
      Request request = chain.request;

      httpCodec.writeRequestHeaders(request);

      // Methods that may not carry a body skip straight to finishRequest, even if request.body is
      // set.
      boolean permitsBody = AppContainer.permitsRequestBody(request.method);
      Exchange exchange = chain.exchange;
      ResponseBuilder responseBuilder = null;
      if (permitsBody) {
        ByteArrayBody requestBody = request.body;
        if (requestBody != null) {
          // The headers are flushed and a reply is read before any body bytes go out. A null
          // builder means the body should be sent. A non-null one is an early final reply, and the
          // body is then skipped.
          if ("100-continue".equalsIgnoreCase(request.headers.get("Expect"))) {
            httpCodec.flushRequest();
            responseBuilder = httpCodec.readResponseHeaders(true);
          }

          if (responseBuilder == null) {
            // The body is written as byteCount bytes starting at offset in content, and close ends
            // the request body on the codec's sink.
            int contentLength = requestBody.byteCount;
            DataSink sink = httpCodec.createRequestSink(request, contentLength);
            DataSink forwardingSink = new ForwardingSink(sink);
            Logger logger = Streams.logger;
            BufferedDataSink bufferedSink = new BufferedDataSink(forwardingSink);
            bufferedSink.write(requestBody.offset, contentLength, (byte[]) requestBody.content);
            bufferedSink.close();
          } else if (chain.connection.http2Connection == null) {
            exchange.noNewExchanges();
          }
        }
      }

      httpCodec.finishRequest();

      // The normal path reads the headers here. The early-reply path reuses the builder it already
      // has.
      if (responseBuilder == null) {
        responseBuilder = httpCodec.readResponseHeaders(false);
      }

      responseBuilder.request = request;
      responseBuilder.handshake = exchange.connection().handshake;
      responseBuilder.sentRequestAtMillis = sentRequestMillis;
      responseBuilder.receivedResponseAtMillis = System.currentTimeMillis();

      Response response = responseBuilder.build();
      int code = response.code;
      // A 100 here is only an interim status, so the next headers are read and stamped again. A
      // 100 followed by a 200 returns the 200.
      if (code == 100) {
        responseBuilder = httpCodec.readResponseHeaders(false);

        responseBuilder.request = request;
        responseBuilder.handshake = exchange.connection().handshake;
        responseBuilder.sentRequestAtMillis = sentRequestMillis;
        responseBuilder.receivedResponseAtMillis = System.currentTimeMillis();

        response = responseBuilder.build();
        code = response.code;
      }

      // The upgraded stream is not opened as a response body. The response gets the empty body in
      // its place.
      if (forWebSocket && code == 101) {
        responseBuilder = new ResponseBuilder(response);
        responseBuilder.body = HostPatterns.EMPTY_BODY;
      } else {
        responseBuilder = new ResponseBuilder(response);
        responseBuilder.body = httpCodec.openResponseBody(response);
      }
      Response finalResponse = responseBuilder.build();

      // Connection: close on either the request or the response stops this connection from being
      // reused.
      if ("close".equalsIgnoreCase(finalResponse.request.headers.get("Connection")) || "close".equalsIgnoreCase(finalResponse.header("Connection"))) {
        exchange.noNewExchanges();
      }

      ResponseBody body = finalResponse.body;
      // A length of -1, which means unknown, is not above 0 and passes. For example, a 204
      // declaring 12 bytes throws "HTTP 204 had non-zero Content-Length: 12".
      if ((code == 204 || code == 205) && body.contentLength() > 0L) {
        throw new ProtocolException("HTTP " + code + " had non-zero Content-Length: " + body.contentLength());
      }
      return finalResponse;
    } catch (Throwable throwable) {
      // The failure propagates as its own type, an IOException for instance, with no wrapping.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased at run time, so the cast checks nothing and the original object is thrown; the
    // RuntimeException return type is never produced.
    throw (T) thrown;
  }
}
