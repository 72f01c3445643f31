/*
 * Stand-in for OkGo 2.x's callback base (com.lzy.okgo.callback.AbsCallback), written from the
 * app's callbacks: the response is converted on the OkHttp thread, every method the app overrides
 * runs on the main thread.
 */
package com.lzy.okgo.callback;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Turns the response into the result; runs on the OkHttp thread. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
        Log.w("OkGo", "request failed: " + (call == null ? "" : call.request().url())
                + (response == null ? "" : " (" + response.code() + ")"), e);
    }

    /** Upload progress of the request body. */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    /** Download progress of the response body. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
