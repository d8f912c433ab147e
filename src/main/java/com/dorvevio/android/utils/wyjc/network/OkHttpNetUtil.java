/*
 * Wraps one lazily created OkHttp 2.x client in a singleton and offers GET, form POST, JSON POST
 * and multipart upload helpers that all send asynchronously. Every request helper ends in
 * deliveryResult, which enqueues the call and maps network and parsing failures to Res objects
 * with numeric code strings. On success it builds the result from the callback's mClass and mType.
 * Results and errors are posted through a main-looper Handler, so callbacks run on the UI thread.
 * A tag set on a request lets cancel stop it later, and a static helper decodes backslash escapes
 * in a char range.
 */
package com.dorvevio.android.utils.wyjc.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dorvevio.android.base.Res;
import com.dorvevio.android.utils.wyjc.FromJSONRes;
import com.dorvevio.android.utils.wyjc.MsgUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Request.Builder;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.SocketTimeoutException;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class OkHttpNetUtil {
    /**
     * Holds the shared instance; it is assigned once, on the first getInstance call that finds it
     * null.
     */
    private static OkHttpNetUtil mInstance;
    /**
     * Content type of the JSON body built by doPostAsyn1.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * A single thread is enough, because it only runs the cancel tasks.
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    /**
     * Shared by every request so that cancel(tag) can reach calls started by any helper; the
     * constructor gives it 30-second connect, write and read timeouts.
     */
    private OkHttpClient okHttpClient;
    /**
     * Reused across doPostAsyn1 calls, each of which puts its map under the "body" key, so a map
     * {a=1} is sent as {"body":{"a":"1"}}.
     */
    private HashMap<String, Object> params = new HashMap<>(); //参数
    /**
     * Used by deliveryResult in place of a null callback; both handlers ignore what they receive.
     */
    private final ResultCall<String> defaultResultCall = new ResultCall<String>() {

        @Override
        public void onError(Res res, Exception ex) {
        }

        @Override
        public void onResponse(String response) {
        }
    };
    private Gson mGson;
    private Handler mainHandler;

    /**
     * The Handler is bound to the main looper, so posts from OkHttp's worker threads run on the UI
     * thread no matter which thread first calls getInstance.
     */
    private OkHttpNetUtil() {
        mGson = new Gson();
        mainHandler = new Handler(Looper.getMainLooper());
        okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * The outer null check skips locking once the instance exists, and the inner check under the
     * class lock stops two racing threads from each building one.
     */
    public static OkHttpNetUtil getInstance() {

        if (mInstance == null) {
            synchronized (OkHttpNetUtil.class) {
                if (mInstance == null)
                    mInstance = new OkHttpNetUtil();
            }
        }

        return mInstance;
    }

    /**
     * 返回OkHttpClient
     */
    public OkHttpClient getClinet() {
        // Returns the shared client itself, so any setting changed on it affects every request
        // sent through this class.
        return okHttpClient;
    }

    /**
     * Sends the url unchanged; the tag is attached only when non-null so that cancel(tag) can
     * target this call.
     */
    public void doGetAsyn(final String url, Object tag,
                          final ResultCall call) {
        MsgUtil.showLog("请求url是===" + url);
        Request.Builder builder = new Request.Builder().url(url);
        if (tag != null) {
            builder.tag(tag);
        }
        deliveryResult(call, builder.build());
    }

    /**
     * get 形式请求
     */
    public void doGetAsyn(String url, Map<String, String> map, Object tag, ResultCall call) {
        Builder builder = null;
        // With a map, keys and values are appended as given after a "?", in the map's iteration
        // order; an empty map leaves the url ending in "?".
        if (map != null) {
            StringBuffer requestUrl = new StringBuffer(url);
            requestUrl.append("?");
            int count = 0;
            Set<Map.Entry<String, String>> set = map.entrySet();
            for (Map.Entry<String, String> me : set) {
                // The entry at position size-1 is the last one and gets no trailing "&", so {a=1,
                // b=2} becomes url?a=1&b=2.
                if (count == map.size() - 1) {
                    requestUrl.append(me.getKey()).append("=")
                            .append(me.getValue());
                } else {
                    requestUrl.append(me.getKey()).append("=")
                            .append(me.getValue()).append("&");
                }

                count++;
            }
            String str = String.valueOf(requestUrl);
            builder = new Request.Builder().url(str);
            MsgUtil.showLog("url:" + requestUrl);
        } else {
            builder = new Request.Builder().url(url);
            MsgUtil.showLog("url:" + url);
        }
        // 有tag传过来为值设置tag值
        if (tag != null) {
            builder.tag(tag);
        }
        deliveryResult(call, builder.build());
    }

    /**
     * post 请求放置在body里的请求
     */
    public void doPostAsyn1(String url, Map<String, String> map, Object tag,
                            ResultCall call) {
        RequestBody body = null;

        try {
            // Serialising the whole shared map wraps the caller's map in an outer object under
            // "body".
            params.put("body", map);
            String jsString = mGson.toJson(params);
            MsgUtil.showLog("请求参数是===" + jsString);
            body = RequestBody.create(JSON, jsString);
        } catch (Exception e) {
        }

        MsgUtil.showLog("请求url是===" + url);
        Builder builder = new Builder();
        builder.url(url).post(body);

        if (tag != null) {
            builder.tag(tag);
        }
        deliveryResult(call, builder.build());
    }

    /**
     * post 文件传输
     */
    public void postAsynFile(String url, ResultCall call, File[] files,
                             String[] fileKeys, String tag, Map<String, String> maps)
            throws IOException {
        deliveryResult(call,
                buildMultipartFormRequest(url, files, fileKeys, tag, maps));
    }

    private Request buildMultipartFormRequest(String url, File[] files,
                                              String[] fileKeys, String tag, Map<String, String> params) {
        MultipartBuilder mBuilder = new MultipartBuilder()
                .type(MultipartBuilder.FORM);
        // params is read directly, so it must be non-null; each entry becomes a plain form field
        // ahead of the file parts.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            MsgUtil.showLog("参数" + entry.getKey() + ":" + entry.getValue());
            mBuilder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                String fileName = file.getName();
                // The part's content type comes from the file name's extension through
                // guessMimeType.
                RequestBody fileBody = RequestBody.create(
                        MediaType.parse(guessMimeType(fileName)), file);
                // With two or more keys, file i is sent under fileKeys[i], so there must be at
                // least as many keys as files; otherwise every file shares fileKeys[0], e.g. two
                // photos with keys {"img"} both go under "img".
                if (fileKeys != null && fileKeys.length > 1) {
                    mBuilder.addFormDataPart(
                            fileKeys[i],
                            fileName,
                            fileBody);
                } else {
                    mBuilder.addFormDataPart(
                            fileKeys[0],
                            fileName,
                            fileBody);
                }
            }
        }
        RequestBody requestBody = mBuilder.build();
        Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url).post(requestBody);
        if (tag != null) {
            requestBuilder.tag(tag);
        }
        return requestBuilder.build();

    }

    /**
     * Looks the name up in the JDK's file name map and falls back to application/octet-stream when
     * the map has no type for it.
     */
    private String guessMimeType(String fileName) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(fileName);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * Parameters are appended straight after url with no "?" inserted, and the posted form body is
     * empty. For example, {a=1, b=2} yields url + "a=1&b=2"; a null map posts to url itself.
     */
    public void doPostAsyn(String url, HashMap<String, String> maps,
                           Object tag, ResultCall call) {
        // OkHttp requires a body for POST, so an empty form body is built even though all values
        // go in the url.
        RequestBody body = new FormEncodingBuilder().build();
        Builder builder = new Builder();
        if (maps != null) {
            StringBuffer requestUrl = new StringBuffer(url);
            int count = 0;
            Set<Map.Entry<String, String>> map = maps.entrySet();
            for (Map.Entry<String, String> me : map) {
                // Same last-entry rule as the GET helper: the entry at position size-1 gets no
                // trailing "&".
                if (count == maps.size() - 1) {
                    requestUrl.append(me.getKey()).append("=")
                            .append(me.getValue());
                } else {
                    requestUrl.append(me.getKey()).append("=")
                            .append(me.getValue()).append("&");
                }

                count++;
            }
            MsgUtil.showLog("请求url是===", String.valueOf(requestUrl));

            builder.url(String.valueOf(requestUrl));
            builder.post(body);
        } else {
            builder.url(url).post(body);
        }
        if (tag != null) {
            builder.tag(tag);
        }
        deliveryResult(call, builder.build());
    }

    public void postAsyn(String url, Map<String, String> params, final Object tag,
                         final ResultCall call) {
        // Each entry becomes a url-encoded form field; a null map posts an empty form.
        FormEncodingBuilder builder = new FormEncodingBuilder();
        RequestBody body = null;
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        body = builder.build();
        Builder requestbuilder = new Builder();
        requestbuilder.url(url).post(body);
        if (tag != null) {
            requestbuilder.tag(tag);
        }
        deliveryResult(call, requestbuilder.build());
    }

    /**
     * POST with no parameters, using an empty form body to satisfy OkHttp.
     */
    public void doPostAsyn(String url, Object tag, final ResultCall call) {
        RequestBody body = new FormEncodingBuilder().build();
        Builder builder = new Builder();
        builder.url(url).post(body);
        if (tag != null) {
            builder.tag(tag);
        }
        deliveryResult(call, builder.build());
    }

    /**
     * Cancellation runs at once on the executor thread, so calls with this tag that are still
     * queued or in flight are cancelled.
     */
    public void cancel(final Object tag) {
        // A zero delay runs the cancel as soon as the executor thread is free; cancel itself
        // returns without waiting for it.
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                okHttpClient.cancel(tag);
            }
        }, 0, TimeUnit.SECONDS);
    }

    private void deliveryResult(final ResultCall call, Request request) {
        // Falling back to the no-op callback lets the code below call callback methods without
        // null checks.
        final ResultCall callback = call == null ? defaultResultCall : call;
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failedRequest, IOException e) {
                // Maps transport failures to codes: UnknownHostException gives "1001" with no
                // message set, SocketTimeoutException gives "1006", and any other IOException
                // gives "1007" carrying the exception's message.
                Res res = new Res();
                if (e instanceof UnknownHostException) {
                    res.code = "1001";
                } else if (e instanceof SocketTimeoutException) {
                    res.code = "1006";
                    res.msg = "网络超时";
                } else {
                    res.code = "1007";
                    res.msg = e.getMessage();
                }
                onError(res, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Reads the whole body into memory; an IOException while reading is reported
                    // below as "1002".
                    String string = response.body().string();
                    // Only two cases produce a result: mClass is Res or a direct subclass of it,
                    // parsed by Gson into mType, or a direct subclass of FromJSONRes. A class two
                    // levels below Res matches neither, so nothing is delivered.
                    if (callback.mClass == Res.class
                            || callback.mClass.getSuperclass() == Res.class) {
                        Object result = mGson.fromJson(string, callback.mType);
                        onSucess(result, callback);
                    } else if (callback.mClass.getSuperclass() == FromJSONRes.class) {
                        // Creates the instance reflectively by class name, which needs an
                        // accessible no-argument constructor; the new object then fills itself
                        // from the raw string.
                        FromJSONRes result = (FromJSONRes) Class.forName(
                                callback.mClass.getName()).newInstance();
                        result.formJson(string);
                        onSucess(result, callback);
                    }
                } catch (IOException e) {
                    Res res = new Res();
                    res.code = "1002";
                    res.msg = "io错误";
                    onError(res, e, callback);
                } catch (JsonParseException e) {
                    Res res = new Res();
                    res.code = "1005";
                    res.msg = "请选择获得资金倍数";
                    onError(res, e, callback);
                } catch (ClassNotFoundException e) {
                    Res res = new Res();
                    res.code = "1003";
                    res.msg = "解析错误";
                    onError(res, e, callback);
                } catch (InstantiationException e) {
                    Res res = new Res();
                    res.code = "1004";
                    res.msg = "系统错误";
                    onError(res, e, callback);
                } catch (IllegalAccessException e) {
                    Res res = new Res();
                    res.code = "1004";
                    res.msg = "系统错误";
                    onError(res, e, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    Res res = new Res();
                    res.code = "1004";
                    res.msg = "系统错误";
                    onError(res, e, callback);
                }
            }
        });
    }

    /**
     * Posting to the main Handler lets onError touch views; posts run in the order they were made.
     */
    private void onError(final Res res, final Exception e, final ResultCall callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(res, e);
            }
        });
    }

    /**
     * Delivers the parsed result to onResponse on the main thread in the same way.
     */
    private void onSucess(final Object result, final ResultCall callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result);
            }
        });
    }

    /**
     * Decodes \\uXXXX, \\t, \\r, \\n and \\f escapes in the given range of chars.
     */
    public static String fromEncodedUnicode(char[] utfChars, int offset, int length) {
        // One output char per input char is enough, since each escape uses at least two input
        // chars and yields one.
        char[] buf = new char[length];
        char out;

        int outLen = 0;
        // end is exclusive; escape reads do not check it, so the range must hold complete escapes.
        int end = offset + length;

        for (int i = offset; i < end; ) {
            char next = utfChars[i++];

            // Marks the index just after next; the plain-char branch restores i to it.
            int tempi = i;

            // A backslash starts an escape, and the char after it picks the kind.
            if (next == '\\') {
                next = utfChars[i++];

                if (next == 'u') {
                    // Read the xxxx
                    int value = 0;

                    for (int j = 0; j < 4; j++) {
                        next = utfChars[i++];

                        switch (next) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9': {
                                value = (value << 4) + next - '0';
                                break;
                            }
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f': {
                                value = (value << 4) + 10 + next - 'a';
                                break;
                            }
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F': {
                                value = (value << 4) + 10 + next - 'A';
                                break;
                            }
                            // A non-hex char adds nothing and does not shift, yet still uses up
                            // one of the four digit slots.
                            default:
                                break;
                        }
                    }

                    out = (char) value;
                    buf[outLen++] = out; // Add the out to buf..
                    continue;
                } else {
                    // t, r, n and f become their control characters; any other char after the
                    // backslash is kept as itself, so \\ yields one backslash and \" yields a
                    // quote.
                    if (next == 't') {
                        out = '\t';
                    } else if (next == 'r') {
                        out = '\r';
                    } else if (next == 'n') {
                        out = '\n';
                    } else if (next == 'f') {
                        out = '\f';
                    } else {
                        out = next;
                    }
                }
            } else {

                // Add the next to buf..
                buf[outLen++] = next;

                // Put i back so that next iteration starts here.
                i = tempi;
                continue;
            }

            // Add the out to buf..
            buf[outLen++] = out;
        }

        // Only the first outLen chars were filled, so the rest of buf is dropped.
        return new String(buf, 0, outLen);
    }
}
