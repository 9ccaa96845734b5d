package app.box;

import core.PathSanitizer;
import org.json.JSONObject;

/**
 * Turns an API response into the text of its "data" field. Success needs code 2000 and resp.d()
 * true, and anything else throws HttpApiException.
 */
public final class ResponseParser extends X3.i implements W3.l_2 {

   public final BoxApiClient client;
   public final String service;
   public final long requestTag;

   public ResponseParser(BoxApiClient client, String path, String sanitizedPath, long currentLogTime) {
      super(1);
      this.client = client;
      this.service = sanitizedPath;
      this.requestTag = currentLogTime;
   }

   @Override
   public final Object c(Object p1) {
      p4.A_2 resp = (p4.A_2) p1;
      p4.B_2 responseBody = resp.r;
      String body = responseBody != null ? responseBody.v() : null;
      // A missing body becomes "", which fails JSON parsing and is reported as a non-JSON body.
      if (body == null) {
         body = "";
      }

      String originalSegment = this.service;
      PathSanitizer.sanitizePathForLog(originalSegment);
      Object parsed;
      try {
         parsed = new JSONObject(body);
      } catch (Throwable e) {
         parsed = X3.h_2.m(e);
      }
      // A failed parse yields a failure result, treated as no JSON
      JSONObject root = (JSONObject) (parsed instanceof J3.f_2 ? null : parsed);
      if (root == null) {
         Long retryAfter = FailureUtils.parseRetryAfter(this.requestTag, resp.a("Retry-After"));
         int status = resp.n;
         throw new HttpApiException(null, status, null, "non-JSON body", retryAfter, 4);
      }

      int code = root.optInt("code", -1);
      String msg = root.optString("msg", "");
      if (code == 2000 && resp.d()) {
         Object data = root.opt("data");
         if (data != null) {
            String text = data.toString();
            if (text != null) {
               return text;
            }
         }
         // An absent "data" field yields the literal string "null".
         return "null";
      }

      PathSanitizer.sanitizePathForLog(originalSegment);
      Integer errorCode = code;
      JSONObject data = root.optJSONObject("data");
      Long cooldown;
      if (data != null) {
         // A cooldown_ms that is zero, negative or missing is reported as no cooldown.
         long cooldownMs = data.optLong("cooldown_ms");
         cooldown = cooldownMs;
         if (cooldownMs <= 0L) {
            cooldown = null;
         }
      } else {
         cooldown = null;
      }
      // For example, code 5 with msg "busy" gives "5 · busy".
      String message = code + " \u00b7 " + msg;
      Long retryAfter = FailureUtils.parseRetryAfter(this.requestTag, resp.a("Retry-After"));
      int status = resp.n;
      throw new HttpApiException(errorCode, status, cooldown, message, retryAfter, 16);
   }
}
