/*
 * Stand-in for OkGo 2.x's request base (com.lzy.okgo.request.BaseRequest), written from the app's
 * calls: tag, headers, params, cacheMode and execute, handed on to the shared OkHttp 3 client.
 * Callbacks run on the main thread.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.ProgressCounter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    protected Object tag;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    /** Text params in the order given; a key may hold several values. */
    protected final Map<String, List<String>> params = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    /** A null value is left out; isReplace (default true) replaces an earlier value of the key. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        if (key == null || value == null) {
            return (R) this;
        }
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<String> values = params.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        values.add(value);
        return (R) this;
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** Builds the OkHttp request for the resolved url. */
    protected abstract Request buildRequest(HttpUrl url, AbsCallback<?> callback) throws Exception;

    /** A builder carrying the url, the tag and the headers as given. */
    protected Request.Builder newRequestBuilder(HttpUrl url) {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    /** Sends the request asynchronously; the callback's methods run on the main thread. */
    public <T> void execute(final AbsCallback<T> callback) {
        Request request;
        try {
            // Unlike OkGo, the url first goes through OkGo.resolveUrl, so the zfqy.server property
            // can send the request to another server.
            HttpUrl httpUrl = HttpUrl.parse(OkGo.resolveUrl(url));
            if (httpUrl == null) {
                throw new IllegalArgumentException("unexpected url: " + url);
            }
            request = buildRequest(httpUrl, callback);
        } catch (final Exception e) {
            ProgressCounter.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, null, e);
                }
            });
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                ProgressCounter.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    int code = response.code();
                    if (code == 404 || code >= 500) {
                        final Exception e = new IllegalStateException("服务器数据异常! HTTP " + code);
                        ProgressCounter.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(call, response, e);
                            }
                        });
                        return;
                    }
                    final T result = callback.convertSuccess(response);
                    ProgressCounter.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result, call, response);
                        }
                    });
                } catch (final Exception e) {
                    ProgressCounter.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, response, e);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }
}
