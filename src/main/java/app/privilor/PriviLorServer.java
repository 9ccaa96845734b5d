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

public final class PriviLorServer extends I3.m_2 {
    public final PriviLorLocalServer server;

    public PriviLorServer(PriviLorLocalServer priviLorLocalServer, int i) {
        super(i);
        this.server = priviLorLocalServer;
    }

    public static I3.j_2 jsonError(I3.i status, String str) {
        try {
            return I3.m_2.c(status, "application/json; charset=utf-8", new JSONObject().put("ok", false).put("message", str).toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static String decodeText(JSONObject jSONObject) {
        String trim = f4.h_2.X0(jSONObject.optString("textB64")).toString();
        if (f4.p_2.l0(trim)) {
            return f4.h_2.X0(jSONObject.optString("text")).toString();
        }
        Object result;
        try {
            byte[] decode = Base64.getDecoder().decode(trim);
            X3.h_2.b(decode);
            Charset charset = StandardCharsets.UTF_8;
            X3.h_2.d(charset, "UTF_8");
            result = new String(decode, charset);
        } catch (Throwable th) {
            result = X3.h_2.m(th);
        }
        if (J3.g_2.a(result) != null) {
            return f4.h_2.X0(jSONObject.optString("text")).toString();
        }
        return (String) result;
    }

    public static I3.j_2 jsonResponse(JSONObject jSONObject) {
        I3.j_2 c = I3.m_2.c(I3.i.OK, "application/json; charset=utf-8", jSONObject.toString());
        c.p.put("Cache-Control", "no-store");
        return c;
    }

    public static JSONObject parseBody(I3.f_2 session) throws I3.k_2, IOException {
        Object result;
        HashMap hashMap = new HashMap();
        session.getClass();
        RandomAccessFile randomAccessFile = null;
        try {
            long remaining = 0;
            if (session.i_2.containsKey("content-length")) {
                remaining = Long.parseLong((String) session.i_2.get("content-length"));
            } else {
                int i = session.d;
                int i2 = session.e;
                if (i < i2) {
                    remaining = i2 - i;
                }
            }
            ByteArrayOutputStream byteArrayOutputStream = null;
            DataOutput dataOutputStream = null;
            if (remaining < 1024) {
                byteArrayOutputStream = new ByteArrayOutputStream();
                dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            } else {
                try {
                    C0.g_2 tempFiles = session.a;
                    I3.e_2 tempFile = new I3.e_2((File) tempFiles.m);
                    ((ArrayList) tempFiles.n).add(tempFile);
                    randomAccessFile = new RandomAccessFile(tempFile.a.getAbsolutePath(), "rw");
                    dataOutputStream = randomAccessFile;
                } catch (Exception e) {
                    throw new Error(e);
                }
            }
            byte[] chunk = new byte[512];
            while (session.e >= 0 && remaining > 0) {
                int read = session.c.read(chunk, 0, (int) Math.min(remaining, 512L));
                session.e = read;
                remaining -= read;
                if (read > 0) {
                    dataOutputStream.write(chunk, 0, read);
                }
            }
            ByteBuffer wrap;
            if (byteArrayOutputStream != null) {
                wrap = ByteBuffer.wrap(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.size());
            } else {
                wrap = randomAccessFile.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, randomAccessFile.length());
                randomAccessFile.seek(0L);
            }
            if (w.e_2.a(3, session.g)) {
                I3.b_2 contentType = new I3.b_2((String) session.i_2.get("content-type"));
                String str = contentType.b;
                if ("multipart/form-data".equalsIgnoreCase(str)) {
                    if (contentType.d == null) {
                        throw new I3.k_2(I3.i.BAD_REQUEST, "BAD REQUEST: Content type is multipart/form-data but boundary missing. Usage: GET /example/file.html");
                    }
                    session.b(contentType, wrap, session.h, hashMap);
                } else {
                    byte[] bytes = new byte[wrap.remaining()];
                    wrap.get(bytes);
                    String trim = new String(bytes, contentType.a()).trim();
                    if ("application/x-www-form-urlencoded".equalsIgnoreCase(str)) {
                        I3.f_2.c(trim, session.h);
                    } else if (trim.length() != 0) {
                        hashMap.put("postData", trim);
                    }
                }
            } else if (w.e_2.a(2, session.g)) {
                hashMap.put("content", session.g(wrap, 0, wrap.limit()));
            }
        } finally {
            I3.m_2.d(randomAccessFile);
        }
        String str2 = (String) hashMap.get("postData");
        String trim2 = f4.h_2.X0(str2 == null ? "" : str2).toString();
        if (f4.p_2.l0(trim2)) {
            return new JSONObject();
        }
        try {
            result = new JSONObject(trim2);
        } catch (Throwable th) {
            result = X3.h_2.m(th);
        }
        return J3.g_2.a(result) != null ? new JSONObject() : (JSONObject) result;
    }

    @Override
    public final I3.j_2 e(I3.f_2 session) {
        X3.h_2.e(session, "session");
        try {
            if (!isAuthorized(session)) {
                return jsonError(I3.i.UNAUTHORIZED, "unauthorized");
            }
            if (X3.h_2.a(session.f, "/") && session.g == 1) {
                PriviLorLocalServer.markActive(this.server);
                String renderPage = PriviLorLocalServer.renderPage(this.server);
                I3.j_2 c = I3.m_2.c(I3.i.OK, "text/html; charset=utf-8", renderPage);
                c.p.put("Cache-Control", "no-store");
                return c;
            } else if (X3.h_2.a(session.f, "/api/pair") && session.g == 3) {
                String optString = parseBody(session).optString("pairCode");
                X3.h_2.d(optString, "optString(...)");
                if (!X3.h_2.a(f4.h_2.X0(optString).toString(), this.server.pairCode)) {
                    return jsonError(I3.i.UNAUTHORIZED, "invalid pair code");
                }
                String uuid = UUID.randomUUID().toString();
                X3.h_2.d(uuid, "toString(...)");
                String replace = f4.p_2.o0(uuid, "-", "");
                PriviLorLocalServer priviLorLocalServer = this.server;
                synchronized (priviLorLocalServer.tokens) {
                    priviLorLocalServer.tokens.add(replace);
                    // Keep only the newest tokens
                    while (priviLorLocalServer.tokens.size() > 8) {
                        AbstractCollection abstractCollection = priviLorLocalServer.tokens;
                        abstractCollection.remove(K3.l_2.A(abstractCollection));
                    }
                }
                PriviLorLocalServer.saveTokens(this.server);
                PriviLorLocalServer.markActive(this.server);
                JSONObject put = new JSONObject().put("ok", true).put("token", replace).put("tokenTtlSec", 43200);
                X3.h_2.d(put, "put(...)");
                return jsonResponse(put);
            } else if (X3.h_2.a(session.f, "/api/state") && session.g == 1) {
                PriviLorLocalServer.markActive(this.server);
                this.server.getClass();
                W3.a_2 callback = PriviLorController.callback;
                PriviLorState state;
                if (callback != null) {
                    Handler handler = PriviLorController.mainHandler;
                    Object result;
                    try {
                        result = (PriviLorState) callback.b();
                    } catch (Throwable th) {
                        result = X3.h_2.m(th);
                    }
                    if (!(result instanceof J3.f_2)) {
                        PriviLorController.lastState = (PriviLorState) result;
                    }
                    Throwable exception = J3.g_2.a(result);
                    if (exception != null) {
                        Log.w("PriviLorSession", "state provider failed", exception);
                        result = PriviLorController.lastState;
                    }
                    state = (PriviLorState) result;
                } else {
                    state = PriviLorController.lastState;
                }
                JSONObject jSONObject3 = new JSONObject();
                jSONObject3.put("connected", PriviLorLocalServer.isRecentlyActive(this.server));
                jSONObject3.put("keyword", state.keyword);
                String str2 = state.selectedType;
                jSONObject3.put("selectedType", str2 != null ? str2 : "");
                String str3 = state.resultTitle;
                jSONObject3.put("resultTitle", str3 != null ? str3 : "");
                JSONArray jSONArray2 = new JSONArray();
                for (PriviLorSection priviLorSection : (List<PriviLorSection>) K3.l_2.P(state.sections, 16)) {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("title", priviLorSection.title);
                    jSONObject.put("isPersonBucket", priviLorSection.isPersonBucket);
                    JSONArray jSONArray = new JSONArray();
                    for (PriviLorResult priviLorResult : (List<PriviLorResult>) K3.l_2.P(priviLorSection.items, 60)) {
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
            } else if (X3.h_2.a(session.f, "/api/draft") && session.g == 3) {
                PriviLorLocalServer.markActive(this.server);
                String decodeText = decodeText(parseBody(session));
                this.server.getClass();
                PriviLorController.mainHandler.post(new SearchTextTask(decodeText, 0));
                JSONObject put2 = new JSONObject().put("ok", true);
                X3.h_2.d(put2, "put(...)");
                return jsonResponse(put2);
            } else if (X3.h_2.a(session.f, "/api/submit") && session.g == 3) {
                PriviLorLocalServer.markActive(this.server);
                String decodeText2 = decodeText(parseBody(session));
                this.server.getClass();
                PriviLorController.mainHandler.post(new SearchTextTask(decodeText2, 1));
                JSONObject put3 = new JSONObject().put("ok", true);
                X3.h_2.d(put3, "put(...)");
                return jsonResponse(put3);
            } else if (X3.h_2.a(session.f, "/api/play") && session.g == 3) {
                PriviLorLocalServer.markActive(this.server);
                long optLong = parseBody(session).optLong("vodId", -1L);
                if (optLong <= 0) {
                    return jsonError(I3.i.BAD_REQUEST, "invalid vodId");
                }
                this.server.getClass();
                PriviLorController.mainHandler.post(new PlayVodTask(optLong));
                JSONObject put4 = new JSONObject().put("ok", true);
                X3.h_2.d(put4, "put(...)");
                return jsonResponse(put4);
            } else if (X3.h_2.a(session.f, "/api/remote") && session.g == 3) {
                PriviLorLocalServer.markActive(this.server);
                String optString2 = parseBody(session).optString("action");
                X3.h_2.d(optString2, "optString(...)");
                String str4 = f4.h_2.X0(optString2).toString();
                String lowerCase = str4.toLowerCase(Locale.ROOT);
                X3.h_2.d(lowerCase, "toLowerCase(...)");
                if (f4.p_2.l0(lowerCase)) {
                    return jsonError(I3.i.BAD_REQUEST, "invalid action");
                }
                this.server.context.dispatchAction(lowerCase);
                JSONObject put5 = new JSONObject().put("ok", true);
                X3.h_2.d(put5, "put(...)");
                return jsonResponse(put5);
            } else {
                return jsonError(I3.i.NOT_FOUND, "not found");
            }
        } catch (Exception e) {
            Log.w("PriviLorLocalServer", "serve failed uri=" + session.f, e);
            I3.i status = I3.i.INTERNAL_ERROR;
            String message = e.getMessage();
            return jsonError(status, message != null ? message : "internal error");
        }
    }

    public final boolean isAuthorized(I3.f_2 session) {
        if (X3.h_2.a(session.f, "/") && session.g == 1) {
            return true;
        }
        if (X3.h_2.a(session.f, "/api/pair") && session.g == 3) {
            return true;
        }
        String str = (String) session.i_2.get("x-remote-token");
        if (str == null) {
            str = "";
        }
        String trim = f4.h_2.X0(str).toString();
        String str2 = (String) session.i_2.get("authorization");
        if (str2 == null) {
            str2 = "";
        }
        String trim2 = f4.h_2.X0(str2).toString();
        PriviLorLocalServer priviLorLocalServer = this.server;
        synchronized (priviLorLocalServer.tokens) {
            LinkedHashSet linkedHashSet = priviLorLocalServer.tokens;
            if (!(linkedHashSet instanceof Collection) || !linkedHashSet.isEmpty()) {
                Iterator it = linkedHashSet.iterator();
                while (it.hasNext()) {
                    String str3 = (String) it.next();
                    if (X3.h_2.a(trim, str3) || f4.p_2.k0(trim2, "Bearer " + str3)) {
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
