/*
 * Adapts update_app's HttpManager callbacks onto OkGo requests. GET and POST both go through send,
 * which adds the parameters and passes success or error on to the caller's callback. download
 * calls onBefore at once, then forwards progress and finally the file. Every request is tagged
 * with this instance, so OkGo can match them all by that one tag.
 */
package com.example.dell.zfqy.Utils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The update check's network access, done with OkGo: the update JSON by GET or POST with the
 * given params, the APK download into the given folder.
 */
public class UpdateAppHttpUtil implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, final HttpManager.Callback callBack) {
        send(OkGo.get(url), params, callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, final HttpManager.Callback callBack) {
        send(OkGo.post(url), params, callBack);
    }

    /**
     * Taking BaseRequest<?> lets the GET and POST builders share this one path.
     */
    private void send(BaseRequest<?> request, Map<String, String> params, final HttpManager.Callback callBack) {
        request.tag(this);
        // params must not be null, because entrySet is called on it directly.
        for (Map.Entry<String, String> param : params.entrySet()) {
            request.params(param.getKey(), param.getValue());
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                callBack.onResponse(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // OkGo's own error handling runs first, and then the error text is passed to the
                // caller.
                super.onError(call, response, e);
                callBack.onError(errorText(response, e));
            }
        });
    }

    @Override
    public void download(String url, String path, String fileName, final HttpManager.FileCallback callback) {
        // onBefore is called synchronously, before the request is queued, so the caller can set up
        // its progress display first.
        callback.onBefore();
        OkGo.get(url).tag(this).execute(new com.lzy.okgo.callback.FileCallback(path, fileName) {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                callback.onResponse(file);
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // OkGo's progress value and total size are passed on unchanged; currentSize and
                // networkSpeed are not forwarded.
                callback.onProgress(progress, totalSize);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                callback.onError(errorText(response, e));
            }
        });
    }

    /**
     * Picks the error text in order: the exception's message if there is one, otherwise the HTTP
     * status such as "HTTP 404". Failing both, it uses the exception's toString, which is "null"
     * when both arguments are null.
     */
    private static String errorText(Response response, Exception e) {
        if (e != null && e.getMessage() != null) {
            return e.getMessage();
        }
        return response != null ? "HTTP " + response.code() : "" + e;
    }
}
