/*
 * Wraps one OkHttp call per instance in a fluent builder: get or post records the method, URL and
 * a response-type tag, setRequest supplies the headers, and execute or executeWithBytes sends the
 * request and maps the reply to a Result. In execute, "byte" decrypts the body and "String"
 * returns it as text, while other tags go through Gson or a stream parser. In executeWithBytes,
 * "byte" returns the x-token header and "create" returns yes. Network faults and
 * NullPointerException are retried against a counter shared by both paths; other exceptions are
 * logged and rethrown.
 */
package com.pelsatro.goddess.hslog;

import com.pelsatro.goddess.NetworkResponse.HttpClientFactory;
import com.pelsatro.goddess.publics.TVApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.huishi.auxc.assist.helperSharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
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

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Headers;
import okhttp3.MediaType;

import utils.Logger;

/**
 * Callers subclass anonymously (new RequestLog<String>() {}), so getType() can give Gson the
 * concrete T.
 */
public abstract class RequestLog<T> {

    /**
     * method, path, responseType and request are filled by get/post and setRequest and must be set
     * before executing. path holds the full URL handed to Request.Builder.url.
     */
    private String method;
    private String path;
    private String responseType;
    private OkHttpClient client;
    private Object body;
    private Gson gson;
    private Headers request;
    /**
     * This counter is never reset, so one instance makes at most two attempts in all, across both
     * execute paths.
     */
    private int retriesLeft = 2;
    private static final MediaType MEDIA_TYPE_HTML =
            MediaType.get("text/html; charset=utf-8");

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
        // Each instance takes its client from HttpClientFactory and builds its own Gson with the
        // custom adapter factory and a Date adapter. That Gson is used only for typed JSON
        // replies.
        this.client = HttpClientFactory.getClient();
        gson = new GsonBuilder()
                .registerTypeAdapterFactory(new adapters.CustomAdapterFactory())
                .registerTypeAdapter(Date.class, new adapters.DateAdapter())
                .create();

    }

    // The T of the anonymous subclass. (Gson's TypeToken accepts only direct subclasses of itself.)
    private Type getType() {
        // For new RequestLog<String>() {} this returns String.class.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    // Repeats the request until the retry budget is used up, then gives an empty result.
    private Result retry() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ParserConfigurationException, SAXException {
        // The counter is decremented before the test. Starting at 2, the first call leaves 1 and
        // runs execute again, and the second leaves 0 and returns an empty Result instead of
        // recursing.
        retriesLeft--;
        if (retriesLeft == 0) {
            return new Result(null);
        }
        return execute();
    }

    /**
     * Returns the raw type, so the chain loses T. getType still works because it reads the
     * anonymous subclass, not the return type.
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

    public RequestLog setRequest(Headers request) {
        this.request = request;
        return this;
    }

    public Result execute() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ParserConfigurationException, SAXException {
        Response f = null;
        try {
            RequestBody requestBody =null;
            // A non-null body must be an RequestBody. Any other type throws ClassCastException, which the
            // last catch logs and rethrows.
            if(body !=null) {
                Logger.log("params：" + body.toString());
                requestBody = ((RequestBody) body);
            }
            Logger.log(path);
            // A null requestBody is accepted for GET, but OkHttp rejects a POST without a body
            // with IllegalArgumentException, which the last catch rethrows.
            Request build = new Request.Builder().url(path).headers(request).method(method, requestBody).build();

            f = client.newCall(build).execute();

            Logger.log(f.code());
            // A 404 is final: it returns an empty Result at once and is not retried.
            if (f.code() == 404) {
                Logger.log("404地址不存在！");
                return new Result(null);
            }
            if (f.isSuccessful()) {
                if ("byte".equals(responseType)) {
                    // Decrypts the raw reply bytes with the same x-random_key that Issue encrypts
                    // with. A cipher exception is not retried but rethrown by the last catch.
                    String str = utils.BodyCipher.decrypt(f.body().bytes(),helperSharedPreferences.getString("x-random_key", TVApplication.getContext()).getBytes());
                    Logger.log("str"+str);
                    return new Result(str);
                } else if ("String".equals(responseType)){
                    String str = f.body().string();
                    Logger.log("str"+str);
                    return new Result(str);
                } else {
                    // With a request body, the reply is read as JSON and mapped to T. Without one,
                    // the raw stream goes to StreamParser with responseType as its input tag.
                    if (body != null) {
                        String str = f.body().string();
                        if (str == null) {
                            return new Result(null);
                        }
                        // A plain Gson parses the text into a tree for logging, and the configured
                        // gson then maps that tree to getType().
                        JsonObject asJsonObject = new Gson().fromJson(str, JsonObject.class);
                        Logger.log(asJsonObject.toString());

                        Object data = gson.fromJson(asJsonObject, getType());
                        return new Result(data);
                    } else {
                        InputStream is = f.body().byteStream();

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
        } finally {
            if (f != null) {
                f.close();
            }
        }
        // Reached only for an error status other than 404, such as 401 or 500. Callers then get
        // null rather than a Result.
        return null;

    }

    public Result executeWithBytes(byte[] bytes)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ParserConfigurationException, SAXException {
        Response f = null;
        try {
            RequestBody requestBody = null;

            // The array is sent as application/encrypt-stream. A null array builds no body.
            if (bytes != null) {
                Logger.log("params：");
                requestBody =  RequestBody.create(bytes,
                        MediaType.get("application/encrypt-stream"));
            }
            Logger.log(path);
            Request build = new Request.Builder().url(path).headers(request).method(method, requestBody).build();

            f = client.newCall(build).execute();

            Logger.log(f.code());
            if (f.code() == 404) {
                Logger.log("404地址不存在！");
                return new Result(null);
            }
            if (f.isSuccessful()) {
                if ("byte".equals(responseType)) {
                    // For "byte", the useful reply is the x-token response header and the body is
                    // not read. A missing header gives a Result holding null.
                    String str = f.header("x-token");
                    Logger.log("str [hidden]");
                    return new Result(str);
                } else if("create".equals(responseType)) {
                    String str = f.body().string();
                    Logger.log("str" + str);
                    return new Result("yes");
                }
            }

        } catch (NullPointerException es) {
            Logger.log("nullPointer:" + es);
            return retryWithBytes(bytes);
        } catch (java.net.UnknownHostException ex) {
            Logger.log("unknownHost:" + ex);
            return retryWithBytes(bytes);
        } catch (java.net.ConnectException ey) {
            Logger.log("connect:" + ey);
            return retryWithBytes(bytes);
        } catch (SocketTimeoutException el) {
            Logger.log("timeout:" + el);
            return retryWithBytes(bytes);
        } catch (Exception es) {
            Logger.log(es);
            throw es;
        } finally {
            if (f != null) {
                f.close();
            }
        }
        // Reached for an error status other than 404, or for a success whose tag is neither "byte"
        // nor "create".
        return null;

    }

    /**
     * Shares retriesLeft with retry, so both paths together stop at the same count.
     */
    private Result retryWithBytes(byte[] bytes) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ParserConfigurationException, SAXException {
        retriesLeft--;
        if (retriesLeft == 0) {
            return new Result(null);
        }
        return executeWithBytes(bytes);
    }
}
