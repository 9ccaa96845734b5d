/*
 * Works as a one-argument Kotlin function over an okhttp Response: it reads the body once, parses
 * it as a JSON object and either returns the text of "data" or throws HttpApiException. Every
 * exception carries the HTTP status and a Retry-After value parsed with requestTag; API errors
 * also carry the response code, a "code · msg" message and any positive cooldown.
 */
package app.box;

import core.PathSanitizer;
import org.json.JSONObject;

/**
 * Turns an API response into the text of its "data" field. Success needs code 2000 and resp.isSuccessful()
 * true, and anything else throws HttpApiException.
 */
public final class ResponseParser extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

   public final BoxApiClient client;
   public final String service;
   /**
    * Given to FailureUtils.parseRetryAfter together with the Retry-After header on both failure
    * paths.
    */
   public final long requestTag;

   public ResponseParser(BoxApiClient client, String path, String sanitizedPath, long currentLogTime) {
      super(1);
      this.client = client;
      this.service = sanitizedPath;
      this.requestTag = currentLogTime;
   }

   @Override
   public final Object invoke(Object p1) {
      okhttp3.Response resp = (okhttp3.Response) p1;
      okhttp3.ResponseBody responseBody = resp.body();
      String body;
      try {
         // ResponseBody.string() consumes the body, so the response can be read only once; an
         // IOException is rethrown unchecked.
         body = responseBody != null ? responseBody.string() : null;
      } catch (java.io.IOException e) {
         throw sneakyThrow(e);
      }
      // A missing body becomes "", which fails JSON parsing and takes the non-JSON branch below.
      if (body == null) {
         body = "";
      }

      String originalSegment = this.service;
      PathSanitizer.sanitizePathForLog(originalSegment);
      Object parsed;
      try {
         parsed = new JSONObject(body);
      } catch (Throwable e) {
         parsed = kotlin.ResultKt.createFailure(e);
      }
      // A failed parse yields a failure result, treated as no JSON
      JSONObject root = (JSONObject) (parsed instanceof kotlin.Result.Failure ? null : parsed);
      if (root == null) {
         Long retryAfter = FailureUtils.parseRetryAfter(this.requestTag, resp.header("Retry-After"));
         int status = resp.code();
         throw new HttpApiException(null, status, null, "non-JSON body", retryAfter, 4);
      }

      // A missing code reads as -1, which can never count as success.
      int code = root.optInt("code", -1);
      String msg = root.optString("msg", "");
      if (code == 2000 && resp.isSuccessful()) {
         Object data = root.opt("data");
         // An absent "data" key yields null, and an explicit JSON null has the text "null", so
         // both return the string "null".
         if (data != null) {
            String text = data.toString();
            if (text != null) {
               return text;
            }
         }
         return "null";
      }

      PathSanitizer.sanitizePathForLog(originalSegment);
      Integer errorCode = code;
      JSONObject data = root.optJSONObject("data");
      Long cooldown;
      if (data != null) {
         // A missing or non-positive cooldown_ms becomes null; for example 0 gives null, while
         // 1500 gives 1500.
         long cooldownMs = data.optLong("cooldown_ms");
         cooldown = cooldownMs;
         if (cooldownMs <= 0L) {
            cooldown = null;
         }
      } else {
         cooldown = null;
      }
      // For example, code 4001 with msg "busy" gives "4001 · busy".
      String message = code + " \u00b7 " + msg;
      Long retryAfter = FailureUtils.parseRetryAfter(this.requestTag, resp.header("Retry-After"));
      int status = resp.code();
      throw new HttpApiException(errorCode, status, cooldown, message, retryAfter, 16);
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
