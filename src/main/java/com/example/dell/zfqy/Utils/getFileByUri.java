/*
 * Turns an image Uri into a readable File: a file Uri, or one with no scheme, maps straight to its
 * path. A content Uri is copied byte for byte into a "picked" folder under the app cache. Any
 * other scheme gives null. The copy is named from the provider's display name via getDisplayName,
 * and closeQuietly closes both streams whatever happens.
 */
package com.example.dell.zfqy.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked or captured image Uri into a File that can be uploaded.
 */
public class getFileByUri {

    /**
     * file://的Uri直接返回它的路径；content://的Uri（相册、FileProvider）把内容复制到context的缓存目录，返回复制出的文件。
     *
     * @return 可读的文件；uri为null或无法读取时为null
     */
    public static File getFileByUris(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme, such as a bare path, is treated like a file Uri. A file Uri
        // whose path is null gives null rather than a File.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        // Only content Uris go on to be copied; any other scheme ends here with null.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "picked");
        // The folder is made on first use. If it neither exists nor can be created there is
        // nowhere to copy to, so the method gives up with null.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The time prefix keeps two picks with the same display name apart.
        File file = new File(dir, System.currentTimeMillis() + "_" + getDisplayName(uri, context));
        // Both streams are declared outside the try so the finally block can close whichever of
        // them was opened.
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // The resolver can return null instead of throwing; the target file has not been
            // created yet, so nothing needs deleting.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 only at end of stream, and each pass writes just the len bytes
            // actually filled. For example, a 20000-byte image is written as 8192, 8192 and 3616
            // bytes.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return file;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            // A failed copy would leave a partial file in the cache, so it is removed before null
            // is returned.
            file.delete();
            return null;
        } finally {
            // Both streams are closed on every path, including the early null return where out was
            // never opened.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * 内容提供者给出的文件名，拿不到时用Uri的最后一段；没有扩展名时加".jpg"。路径分隔符被替换，文件不会落到缓存目录之外。
     */
    private static String getDisplayName(Uri uri, Context context) {
        String name = null;
        Cursor cursor = null;
        try {
            // Only the display-name column is asked for. A provider may return null, no rows, or
            // lack the column, and each of these leaves name null.
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(name)) {
            // Example: for a Uri ending in "/media/42" with no display name, the last segment
            // gives "42", and the step below makes it "42.jpg".
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = "image";
        }
        // The pickers hand over images; a name without an extension gets ".jpg".
        if (!name.contains(".")) {
            name = name + ".jpg";
        }
        // Separators are replaced last, after any ".jpg" is added. For example, a name "a/b" first
        // becomes "a/b.jpg" and then "a_b.jpg", so the copy stays directly inside the cache
        // folder.
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * Close failures are only printed, so a failing close in the finally block cannot replace the
     * method's result.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
