/*
 * Part of the OkGo 2.x stand-in (com.lzy.okgo): counts the bytes of an upload or a download and
 * reports the progress on the main thread, at most every 200 ms and once more when it is done.
 */
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class ProgressCounter {

    private static final long INTERVAL_MS = 200;

    private final long totalSize;
    private long currentSize;
    private long lastReportTime;
    private long lastReportSize;

    public ProgressCounter(long totalSize) {
        this.totalSize = totalSize;
        this.lastReportTime = SystemClock.elapsedRealtime();
    }

    /** Called on the main thread. */
    protected abstract void onProgress(long currentSize, long totalSize, float progress, long networkSpeed);

    /** Adds bytes moved; done = the last bytes have gone through. */
    public void add(long bytes, boolean done) {
        currentSize += bytes;
        long now = SystemClock.elapsedRealtime();
        if (!done && now - lastReportTime < INTERVAL_MS) {
            return;
        }
        long elapsed = Math.max(now - lastReportTime, 1);
        final long speed = (currentSize - lastReportSize) * 1000 / elapsed;
        lastReportTime = now;
        lastReportSize = currentSize;
        final long current = currentSize;
        final long total = done && totalSize < 0 ? currentSize : totalSize;
        final float progress = done ? 1f : (total > 0 ? current * 1f / total : 0f);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onProgress(current, total, progress, speed);
            }
        });
    }

    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
