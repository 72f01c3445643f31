/*
 * Stand-in for OkGo 2.x's PostRequest (com.lzy.okgo.request.PostRequest): a POST with a form body,
 * or a multipart body when isMultipart(true) is set or files are added; the upload progress goes
 * to the callback's upProgress on the main thread.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.ProgressCounter;
import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class PostRequest extends BaseRequest<PostRequest> {

    private boolean isMultipart;
    private final Map<String, List<File>> fileParams = new LinkedHashMap<>();

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    /** A file part (replacing an earlier file of the key); a null file is left out. */
    public PostRequest params(String key, File file) {
        if (key != null && file != null) {
            List<File> files = new ArrayList<>();
            files.add(file);
            fileParams.put(key, files);
        }
        return this;
    }

    /** One file part per file, all under the same key; null files are left out. */
    public PostRequest addFileParams(String key, List<File> files) {
        if (key != null && files != null) {
            for (File file : files) {
                if (file == null) {
                    continue;
                }
                List<File> list = fileParams.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                    fileParams.put(key, list);
                }
                list.add(file);
            }
        }
        return this;
    }

    @Override
    protected Request buildRequest(HttpUrl url, final AbsCallback<?> callback) {
        final RequestBody body = countingBody(requestBody(), callback);
        return newRequestBuilder(url).post(body).build();
    }

    private RequestBody requestBody() {
        boolean hasParts = !params.isEmpty() || !fileParams.isEmpty();
        // With isMultipart(true) but no params and no files, OkGo still builds a multipart body,
        // and OkHttp's MultipartBody.Builder throws IllegalStateException when built with no
        // parts. This stub sends an empty form body instead.
        if ((isMultipart || !fileParams.isEmpty()) && hasParts) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> param : params.entrySet()) {
                for (String value : param.getValue()) {
                    builder.addFormDataPart(param.getKey(), value);
                }
            }
            for (Map.Entry<String, List<File>> param : fileParams.entrySet()) {
                for (File file : param.getValue()) {
                    builder.addFormDataPart(param.getKey(), file.getName(),
                            RequestBody.create(mediaTypeOf(file), file));
                }
            }
            return builder.build();
        }
        // a form body (also for a multipart request without any part: there is nothing to send)
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, List<String>> param : params.entrySet()) {
            for (String value : param.getValue()) {
                builder.add(param.getKey(), value);
            }
        }
        return builder.build();
    }

    private static MediaType mediaTypeOf(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }

    /** Wraps the body so that the bytes written are reported to upProgress. */
    private static RequestBody countingBody(final RequestBody body, final AbsCallback<?> callback) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final ProgressCounter counter = new ProgressCounter(contentLength()) {
                    @Override
                    protected void onProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        callback.upProgress(currentSize, totalSize, progress, networkSpeed);
                    }
                };
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        counter.add(byteCount, false);
                    }
                });
                body.writeTo(counting);
                counting.flush();
                counter.add(0, true);
            }
        };
    }
}
