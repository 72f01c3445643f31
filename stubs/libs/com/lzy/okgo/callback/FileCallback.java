/*
 * Stand-in for OkGo 2.x's FileCallback (com.lzy.okgo.callback.FileCallback): writes the response
 * body to a file (by default in <external storage>/download/, named as the server or the url names
 * it), reports downloadProgress on the main thread and hands the File to onSuccess.
 */
package com.lzy.okgo.callback;

import android.os.Environment;
import android.text.TextUtils;

import com.lzy.okgo.ProgressCounter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private static final String DEFAULT_FOLDER = File.separator + "download" + File.separator;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        String dirPath = destFileDir;
        if (TextUtils.isEmpty(dirPath)) {
            dirPath = Environment.getExternalStorageDirectory() + DEFAULT_FOLDER;
        }
        String fileName = destFileName;
        if (TextUtils.isEmpty(fileName)) {
            fileName = fileNameOf(response);
        }
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName);
        ResponseBody body = response.body();
        ProgressCounter counter = new ProgressCounter(body.contentLength()) {
            @Override
            protected void onProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                downloadProgress(currentSize, totalSize, progress, networkSpeed);
            }
        };
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                counter.add(n, false);
            }
            out.flush();
            counter.add(0, true);
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    /** The name from Content-Disposition, else the last segment of the url's path. */
    private static String fileNameOf(Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            int i = disposition.toLowerCase().indexOf("filename=");
            if (i >= 0) {
                String name = disposition.substring(i + "filename=".length()).trim();
                int semi = name.indexOf(';');
                if (semi >= 0) {
                    name = name.substring(0, semi).trim();
                }
                name = name.replace("\"", "");
                name = decode(name);
                if (name.length() > 0 && name.indexOf('/') < 0) {
                    return name;
                }
            }
        }
        List<String> segments = response.request().url().pathSegments();
        for (int i = segments.size() - 1; i >= 0; i--) {
            if (segments.get(i).length() > 0) {
                return segments.get(i);
            }
        }
        return "nofilename";
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
