/*
 * Stand-in for OkGo 2.x (com.lzy.okgo.OkGo), written from the app's calls: the entry point that
 * hands requests on to one shared OkHttp 3 client.
 */
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkGo {

    /** System property naming the server (scheme://host:port) every request is sent to instead. */
    public static final String SERVER_PROPERTY = "zfqy.server";

    private static final OkGo INSTANCE = new OkGo();
    private static Application context;

    private final OkHttpClient okHttpClient;

    private OkGo() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /** Keeps the application context; call it in Application.onCreate. */
    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("请先在全局Application中调用 OkGo.init() 初始化！");
        }
        return context;
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /**
     * Applies the server setting: when the system property {@code zfqy.server} is set, the
     * scheme, host and port of the url are replaced by it; the path and query stay exactly as
     * written (a double slash included).
     */
    public static String resolveUrl(String url) {
        // OkGo itself has no such server setting and sends each request to its url as written;
        // here a set zfqy.server property rewrites the url first.
        String server = System.getProperty(SERVER_PROPERTY);
        if (url == null || server == null || server.trim().length() == 0) {
            return url;
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url.startsWith("/") ? server + url : server + "/" + url;
        }
        int end = schemeEnd + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        return server + url.substring(end);
    }
}
