/*
 * Serves a small HTTP remote-control API with NanoHTTPD: a web page at the root, a pairing
 * endpoint that trades a pair code for a token, and token-protected JSON endpoints that read the
 * current search state or send text, a play request or a remote action to the app. Each request
 * passes isAuthorized first, and serve then dispatches on exact path and method. Tokens live in
 * the owning server's shared tokens set, and every read or change of that set synchronizes on it.
 * Commands are posted to PriviLorController's main Handler, so the JSON reply goes out before they
 * run.
 */
package app.privilor;

import android.os.Handler;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import fi.iki.elonen.NanoHTTPD;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PriviLorServer extends NanoHTTPD {
    /**
     * Owner of the pair code, the token set, the activity tracking and the remote-action callback
     * that the handlers use.
     */
    public final PriviLorLocalServer server;

    /**
     * The port goes straight to NanoHTTPD, which binds only when start() is called.
     */
    public PriviLorServer(PriviLorLocalServer priviLorLocalServer, int i) {
        super(i);
        this.server = priviLorLocalServer;
    }

    /**
     * Builds an error body with ok set to false and the given message and status; a JSONException
     * from put is rethrown unchecked through sneakyThrow, so callers need no throws clause.
     */
    public static NanoHTTPD.Response jsonError(NanoHTTPD.Response.Status status, String str) {
        try {
            return NanoHTTPD.newFixedLengthResponse(status, "application/json; charset=utf-8", new JSONObject().put("ok", false).put("message", str).toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Prefers the base64 field textB64, decoded as UTF-8, and uses the plain text field when
     * textB64 is blank or is not valid base64. The base64 input is trimmed before decoding but the
     * decoded text is kept as is, while the plain fallback is trimmed. For example, a textB64 of
     * "@@" fails to decode and the trimmed text value is returned; with both fields missing the
     * result is empty.
     */
    public static String decodeText(JSONObject jSONObject) {
        String trim = StringsKt.trim((CharSequence) jSONObject.optString("textB64")).toString();
        if (StringsKt.isBlank(trim)) {
            return StringsKt.trim((CharSequence) jSONObject.optString("text")).toString();
        }
        Object result;
        try {
            byte[] decode = Base64.getDecoder().decode(trim);
            Intrinsics.checkNotNull(decode);
            Charset charset = StandardCharsets.UTF_8;
            Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
            result = new String(decode, charset);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        if (result instanceof Result.Failure) {
            return StringsKt.trim((CharSequence) jSONObject.optString("text")).toString();
        }
        return (String) result;
    }

    /**
     * Wraps a JSON object in a 200 reply marked no-store, so browsers do not cache state replies.
     */
    public static NanoHTTPD.Response jsonResponse(JSONObject jSONObject) {
        NanoHTTPD.Response c = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json; charset=utf-8", jSONObject.toString());
        c.addHeader("Cache-Control", "no-store");
        return c;
    }

    /**
     * Never returns null: a missing, blank or malformed body yields an empty object, so handlers
     * fall back to their optString and optLong defaults. Errors NanoHTTPD raises while reading the
     * body still propagate.
     */
    public static JSONObject parseBody(NanoHTTPD.IHTTPSession session) throws NanoHTTPD.ResponseException, IOException {
        Object result;
        HashMap<String, String> hashMap = new HashMap<>();
        // NanoHTTPD reads the body; a JSON or text body comes back under "postData".
        session.parseBody(hashMap);
        String str2 = (String) hashMap.get("postData");
        String trim2 = StringsKt.trim((CharSequence) str2 == null ? "" : str2).toString();
        if (StringsKt.isBlank(trim2)) {
            return new JSONObject();
        }
        try {
            result = new JSONObject(trim2);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        return result instanceof Result.Failure ? new JSONObject() : (JSONObject) result;
    }

    /**
     * Checks authorization first, then matches the exact URI and HTTP method; a known path called
     * with the wrong method falls through to 404. Any Exception from a handler is logged and
     * turned into a 500 that carries the exception's message.
     */
    @Override
    public final NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
        Intrinsics.checkNotNullParameter(session, "session");
        try {
            if (!isAuthorized(session)) {
                return jsonError(NanoHTTPD.Response.Status.UNAUTHORIZED, "unauthorized");
            }
            if (Intrinsics.areEqual(session.getUri(), "/") && session.getMethod() == NanoHTTPD.Method.GET) {
                // Each route records activity through markActive; pairing does so only after the
                // code matches.
                PriviLorLocalServer.markActive(this.server);
                String renderPage = PriviLorLocalServer.renderPage(this.server);
                NanoHTTPD.Response c = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/html; charset=utf-8", renderPage);
                c.addHeader("Cache-Control", "no-store");
                return c;
            } else if (Intrinsics.areEqual(session.getUri(), "/api/pair") && session.getMethod() == NanoHTTPD.Method.POST) {
                String optString = parseBody(session).optString("pairCode");
                Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                // The submitted code is trimmed and must equal pairCode exactly, case included.
                if (!Intrinsics.areEqual(StringsKt.trim((CharSequence) optString).toString(), this.server.pairCode)) {
                    return jsonError(NanoHTTPD.Response.Status.UNAUTHORIZED, "invalid pair code");
                }
                String uuid = UUID.randomUUID().toString();
                Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
                // A random UUID without its hyphens gives a 32-character hex token.
                String replace = StringsKt.replace(uuid, "-", "", false);
                PriviLorLocalServer priviLorLocalServer = this.server;
                // The token set keeps insertion order, so its first element is the oldest; adding
                // a ninth token evicts the first one added and leaves 8.
                synchronized (priviLorLocalServer.tokens) {
                    priviLorLocalServer.tokens.add(replace);
                    // Keep only the newest tokens
                    while (priviLorLocalServer.tokens.size() > 8) {
                        AbstractCollection abstractCollection = priviLorLocalServer.tokens;
                        abstractCollection.remove(CollectionsKt.first(abstractCollection));
                    }
                }
                // saveTokens runs after the lock is released, and the reply carries the token with
                // a tokenTtlSec of 43200 seconds, which is 12 hours.
                PriviLorLocalServer.saveTokens(this.server);
                PriviLorLocalServer.markActive(this.server);
                JSONObject put = new JSONObject().put("ok", true).put("token", replace).put("tokenTtlSec", 43200);
                Intrinsics.checkNotNullExpressionValue(put, "put(...)");
                return jsonResponse(put);
            } else if (Intrinsics.areEqual(session.getUri(), "/api/state") && session.getMethod() == NanoHTTPD.Method.GET) {
                PriviLorLocalServer.markActive(this.server);
                this.server.getClass();
                // When a state provider is registered it is called on this server thread. A
                // successful result replaces the cached lastState, while a throw or a wrong-typed
                // result is logged and answered with the last cached state. Without a provider the
                // cached state is used as is.
                Function0 callback = PriviLorController.callback;
                PriviLorState state;
                if (callback != null) {
                    Handler handler = PriviLorController.mainHandler;
                    Object result;
                    try {
                        result = (PriviLorState) callback.invoke();
                    } catch (Throwable th) {
                        result = ResultKt.createFailure(th);
                    }
                    if (!(result instanceof Result.Failure)) {
                        PriviLorController.lastState = (PriviLorState) result;
                    }
                    Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                    if (exception != null) {
                        Log.w("PriviLorSession", "state provider failed", exception);
                        result = PriviLorController.lastState;
                    }
                    state = (PriviLorState) result;
                } else {
                    state = PriviLorController.lastState;
                }
                JSONObject jSONObject3 = new JSONObject();
                // connected reports recent activity, which the markActive call above has just
                // updated.
                jSONObject3.put("connected", PriviLorLocalServer.isRecentlyActive(this.server));
                jSONObject3.put("keyword", state.keyword);
                String str2 = state.selectedType;
                jSONObject3.put("selectedType", str2 != null ? str2 : "");
                String str3 = state.resultTitle;
                jSONObject3.put("resultTitle", str3 != null ? str3 : "");
                JSONArray jSONArray2 = new JSONArray();
                // At most 16 sections of at most 60 items each are sent, so a state with 20
                // sections of 100 items yields 16 of 60; null strings are sent as empty strings.
                for (PriviLorSection priviLorSection : (List<PriviLorSection>) CollectionsKt.take(state.sections, 16)) {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("title", priviLorSection.title);
                    jSONObject.put("isPersonBucket", priviLorSection.isPersonBucket);
                    JSONArray jSONArray = new JSONArray();
                    for (PriviLorResult priviLorResult : (List<PriviLorResult>) CollectionsKt.take(priviLorSection.items, 60)) {
                        JSONObject jSONObject2 = new JSONObject();
                        jSONObject2.put("vodId", priviLorResult.vodId);
                        jSONObject2.put("title", priviLorResult.title);
                        jSONObject2.put("meta", priviLorResult.meta);
                        String str = priviLorResult.posterUrl;
                        if (str == null) {
                            str = "";
                        }
                        jSONObject2.put("posterUrl", str);
                        jSONArray.put(jSONObject2);
                    }
                    jSONObject.put("items", jSONArray);
                    jSONArray2.put(jSONObject);
                }
                jSONObject3.put("sections", jSONArray2);
                return jsonResponse(jSONObject3);
            } else if (Intrinsics.areEqual(session.getUri(), "/api/draft") && session.getMethod() == NanoHTTPD.Method.POST) {
                PriviLorLocalServer.markActive(this.server);
                String decodeText = decodeText(parseBody(session));
                this.server.getClass();
                // The text is handed to the main thread with a second argument of 0, and the reply
                // returns before it is applied; submit differs only by passing 1.
                PriviLorController.mainHandler.post(new CopyTextRunnable(decodeText, 0));
                JSONObject put2 = new JSONObject().put("ok", true);
                Intrinsics.checkNotNullExpressionValue(put2, "put(...)");
                return jsonResponse(put2);
            } else if (Intrinsics.areEqual(session.getUri(), "/api/submit") && session.getMethod() == NanoHTTPD.Method.POST) {
                PriviLorLocalServer.markActive(this.server);
                String decodeText2 = decodeText(parseBody(session));
                this.server.getClass();
                PriviLorController.mainHandler.post(new CopyTextRunnable(decodeText2, 1));
                JSONObject put3 = new JSONObject().put("ok", true);
                Intrinsics.checkNotNullExpressionValue(put3, "put(...)");
                return jsonResponse(put3);
            } else if (Intrinsics.areEqual(session.getUri(), "/api/play") && session.getMethod() == NanoHTTPD.Method.POST) {
                PriviLorLocalServer.markActive(this.server);
                // A missing or non-numeric vodId reads as -1, and any value that is not positive
                // gets a 400.
                long optLong = parseBody(session).optLong("vodId", -1L);
                if (optLong <= 0) {
                    return jsonError(NanoHTTPD.Response.Status.BAD_REQUEST, "invalid vodId");
                }
                this.server.getClass();
                PriviLorController.mainHandler.post(new SelectIdRunnable(optLong));
                JSONObject put4 = new JSONObject().put("ok", true);
                Intrinsics.checkNotNullExpressionValue(put4, "put(...)");
                return jsonResponse(put4);
            } else if (Intrinsics.areEqual(session.getUri(), "/api/remote") && session.getMethod() == NanoHTTPD.Method.POST) {
                PriviLorLocalServer.markActive(this.server);
                String optString2 = parseBody(session).optString("action");
                Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
                String str4 = StringsKt.trim((CharSequence) optString2).toString();
                // Lowercasing with Locale.ROOT keeps the device language from changing letters
                // such as I. A blank action gets a 400, and any other string goes to the server's
                // context callback, called on this thread.
                String lowerCase = str4.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                if (StringsKt.isBlank(lowerCase)) {
                    return jsonError(NanoHTTPD.Response.Status.BAD_REQUEST, "invalid action");
                }
                this.server.context.invoke(lowerCase);
                JSONObject put5 = new JSONObject().put("ok", true);
                Intrinsics.checkNotNullExpressionValue(put5, "put(...)");
                return jsonResponse(put5);
            } else {
                return jsonError(NanoHTTPD.Response.Status.NOT_FOUND, "not found");
            }
        } catch (Exception e) {
            Log.w("PriviLorLocalServer", "serve failed uri=" + session.getUri(), e);
            NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.INTERNAL_ERROR;
            String message = e.getMessage();
            return jsonError(status, message != null ? message : "internal error");
        }
    }

    /**
     * The page and the pairing call need no token. Any other request needs a token from the set,
     * given exactly in x-remote-token or as "Bearer <token>" in authorization, the latter compared
     * ignoring case throughout. Header names are read in lower case, as NanoHTTPD stores them. A
     * missing header becomes an empty string, and an empty token set rejects every such request.
     */
    public final boolean isAuthorized(NanoHTTPD.IHTTPSession session) {
        if (Intrinsics.areEqual(session.getUri(), "/") && session.getMethod() == NanoHTTPD.Method.GET) {
            return true;
        }
        if (Intrinsics.areEqual(session.getUri(), "/api/pair") && session.getMethod() == NanoHTTPD.Method.POST) {
            return true;
        }
        String str = (String) session.getHeaders().get("x-remote-token");
        if (str == null) {
            str = "";
        }
        String trim = StringsKt.trim((CharSequence) str).toString();
        String str2 = (String) session.getHeaders().get("authorization");
        if (str2 == null) {
            str2 = "";
        }
        String trim2 = StringsKt.trim((CharSequence) str2).toString();
        PriviLorLocalServer priviLorLocalServer = this.server;
        // Iterates under the same lock that pairing holds while it adds or evicts tokens.
        synchronized (priviLorLocalServer.tokens) {
            LinkedHashSet linkedHashSet = priviLorLocalServer.tokens;
            if (!(linkedHashSet instanceof Collection) || !linkedHashSet.isEmpty()) {
                Iterator it = linkedHashSet.iterator();
                while (it.hasNext()) {
                    String str3 = (String) it.next();
                    if (Intrinsics.areEqual(trim, str3) || StringsKt.equals(trim2, "Bearer " + str3, true)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
