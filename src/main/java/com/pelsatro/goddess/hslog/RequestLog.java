package com.pelsatro.goddess.hslog;

import com.pelsatro.goddess.NetworkResponse.HttpClientFactory;
import com.pelsatro.goddess.publics.TVApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.huishi.auxc.assist.helperSharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import r5.b0_2;
import r5.d0_2;
import r5.e0_2;
import r5.f0_2;
import r5.w_2;
import r5.z_2;

import utils.Logger;

/**
 * Extending TypeToken lets callers subclass anonymously (new RequestLog<String>() {}), so
 * getType() can give Gson the concrete T.
 */
public abstract class RequestLog<T> extends TypeToken<T>{

    private String method;
    private String path;
    private String responseType;
    private b0_2 client;
    private Object body;
    private Gson gson;
    private w_2 request;
    /**
     * At most two attempts are made. The first failure lowers this to 1 and runs execute again;
     * the second lowers it to 0 and returns an empty Result.
     */
    private int retriesLeft = 2;
    private static final z_2 MEDIA_TYPE_HTML =
            z_2.g("text/html; charset=utf-8");

    public static class Result {
        private Object value;

        public Object getValue() {
            return this.value;
        }

        private Result(Object value) {
            this.value = value;
        }
    }

    public RequestLog() {
        this.client = HttpClientFactory.getClient();
        // These adapters apply only to the typed parse into T. The intermediate JsonObject parse
        // uses a plain Gson.
        gson = new GsonBuilder()
                .registerTypeAdapterFactory(new adapters.CustomAdapterFactory())
                .registerTypeAdapter(Date.class, new adapters.DateAdapter())
                .create();

    }

    // Repeats the request until the retry budget is used up, then gives an empty result.
    private Result retry() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ParserConfigurationException, SAXException {
        retriesLeft--;
        if (retriesLeft == 0) {
            return new Result(null);
        }
        return execute();
    }

    /**
     * Setters return this for chaining. Callers pass a full URL as path.
     */
    public RequestLog get(String path, String responseType) {
        this.method = "GET";
        this.path = path;
        this.responseType = responseType;
        return this;
    }

    public RequestLog post(String path, String responseType) {
        this.method = "POST";
        this.path = path;
        this.responseType = responseType;
        return this;
    }

    public RequestLog setRequest(w_2 request) {
        this.request = request;
        return this;
    }

    /**
     * responseType picks the decoding. "byte" decrypts the body with the stored x-random_key.
     * "String" returns text. Any other value parses JSON into T when body is set, and otherwise
     * hands the stream and responseType to StreamParser.
     */
    public Result execute() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ParserConfigurationException, SAXException {
        try {
            e0_2 requestBody =null;
            // A non-null body must be an e0_2. Any other type throws ClassCastException, which the
            // last catch logs and rethrows.
            if(body !=null) {
                Logger.log("params：" + body.toString());
                requestBody = ((e0_2) body);
            }
            Logger.log(path);
            d0_2 build = new d0_2.a_2().h(path).d(request).e(method, requestBody).b();

            f0_2 f = client.a(build).execute();

            Logger.log(f.n());
            // A 404 returns an empty Result at once and is never retried.
            if (f.n() == 404) {
                Logger.log("404地址不存在！");
                return new Result(null);
            }
            if (f.L()) {
                if ("byte".equals(responseType)) {
                    String str = utils.BodyCipher.decrypt(f.b().bytes(),helperSharedPreferences.getString("x-random_key", TVApplication.getContext()).getBytes());
                    Logger.log("str"+str);
                    return new Result(str);
                } else if ("String".equals(responseType)){
                    String str = f.b().toString();
                    Logger.log("str"+str);
                    return new Result(str);
                } else {
                    if (body != null) {
                        String str = f.b().string();
                        if (str == null) {
                            return new Result(null);
                        }
                        JsonObject asJsonObject = new Gson().fromJson(str, JsonObject.class);
                        Logger.log(asJsonObject.toString());

                        Object data = gson.fromJson(asJsonObject, getType());
                        return new Result(data);
                    } else {
                        InputStream is = f.b().byteStream();

                        Object ret = new com.pelsatro.goddess.catchUpTV.servers.StreamParser() {
                        }.setInput(is, responseType).execute().getValue();
                        return new Result(ret);
                    }
                }
            }

        } catch (NullPointerException es) {
            Logger.log("nullPointer:" + es);
            return retry();
        } catch (java.net.UnknownHostException ex) {
            Logger.log("unknownHost:" + ex);
            return retry();
        } catch (java.net.ConnectException ey) {
            Logger.log("connect:" + ey);
            return retry();
        } catch (SocketTimeoutException el) {
            Logger.log("timeout:" + el);
            return retry();
        } catch (Exception es) {
            Logger.log(es);
            throw es;
        }
        // Reached when neither the 404 check nor the success branch returns. The caller then gets
        // null rather than a Result.
        return null;

    }

    /**
     * Sends raw bytes as application/encrypt-stream; a null array sends no body. With "byte" the
     * x-token response header is returned, with "create" the fixed string "yes".
     */
    public Result executeWithBytes(byte[] bytes)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ParserConfigurationException, SAXException {
        try {
            e0_2 requestBody = null;

            if (bytes != null) {
                Logger.log("params：");
                requestBody =  e0_2.create(bytes,
                        z_2.g("application/encrypt-stream"));
            }
            Logger.log(path);
            d0_2 build = new d0_2.a_2().h(path).d(request).e(method, requestBody).b();

            f0_2 f = client.a(build).execute();

            Logger.log(f.n());
            if (f.n() == 404) {
                Logger.log("404地址不存在！");
                return new Result(null);
            }
            if (f.L()) {
                if ("byte".equals(responseType)) {
                    String str = f.C("x-token");
                    Logger.log("str [hidden]");
                    return new Result(str);
                } else if("create".equals(responseType)) {
                    String str = f.b().toString();
                    Logger.log("str" + str);
                    return new Result("yes");
                }
            }

        } catch (NullPointerException es) {
            Logger.log("nullPointer:" + es);
            retry();
        } catch (java.net.UnknownHostException ex) {
            Logger.log("unknownHost:" + ex);
            retry();
        } catch (java.net.ConnectException ey) {
            Logger.log("connect:" + ey);
            retry();
        } catch (SocketTimeoutException el) {
            Logger.log("timeout:" + el);
            retry();
        } catch (Exception es) {
            Logger.log(es);
            throw es;
        }
        return null;

    }
}
