// Stand-in for xUtils' HttpUtils: download() fetches the file to target on a background thread and reports
// onStart, onLoading and onSuccess / onFailure on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    /** 替身不续传也不改名：autoResume、autoRename 不起作用，文件总是写到 target */
    public void download(final String url, final String target, boolean autoResume, boolean autoRename,
                         final RequestCallBack<File> callBack) {
        // Unlike xUtils, whose download returns an HttpHandler that can cancel it, this stub
        // returns nothing, so a started download cannot be cancelled.
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(callBack::onStart);
        new Thread(() -> {
            final File file = new File(target);
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                try {
                    if (c.getResponseCode() / 100 != 2) {
                        throw new HttpException(c.getResponseCode() + " " + c.getResponseMessage());
                    }
                    final long total = c.getContentLengthLong();
                    file.getParentFile().mkdirs();
                    try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        long current = 0;
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            final long now = current += n;
                            main.post(() -> callBack.onLoading(total, now, false));
                        }
                    }
                } finally {
                    c.disconnect();
                }
                main.post(() -> callBack.onSuccess(new ResponseInfo<>(file)));
            } catch (final Exception e) {
                final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
                main.post(() -> callBack.onFailure(error, e.getMessage()));
            }
        }, "xUtils download").start();
    }
}
