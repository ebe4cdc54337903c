/*
 * Downloads a URL to a file asynchronously with OkHttp and reports progress, success or failure
 * through an OnDownloadListener. get() lazily creates one shared instance that holds a single
 * OkHttpClient. download() enqueues the request and returns at once. The response body is then
 * streamed in 2048-byte chunks into destFileDir/destFileName, and the directory is created first
 * if it is missing.
 */
package com.evtara.tiktokhook.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {
    /**
     * Created on the first get() call and then reused, so every caller shares one client.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url    下载连接
     */
    public void download(final String url, final String destFileDir, final String destFileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // Callbacks run later on OkHttp's own threads, so listener code never runs on the thread
        // that called download().
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only request-level failures such as no connection or a timeout arrive here. HTTP
                // error statuses arrive in onResponse.
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;

                File destDir = new File(destFileDir);
                if (!destDir.exists()) {
                    // Parent directories are created too. If creation fails, opening the output
                    // stream below throws, and that is reported as a failure.
                    destDir.mkdirs();
                }
                File destFile = new File(destDir, destFileName);
                try {
                    inputStream = response.body().byteStream();
                    // An error status carries an error page, not the file, so it is a failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(destFile);
                    long sum = 0;
                    while ((len = inputStream.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent of bytes written so far, e.g. 1024 of 4096 bytes gives 25. With
                        // no known length (-1) there is no percent to report.
                        if (total > 0) {
                            int progress = (int) (sum * 1.0f / total * 100);
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    // Success is reported only after the whole body is written and flushed. The
                    // streams are closed afterwards in finally.
                    listener.onDownloadSuccess(destFile);
                } catch (Exception e) {
                    // Receives the HTTP-status IOException from above, file and stream errors, and
                    // exceptions thrown by listener callbacks, including onDownloadSuccess.
                    listener.onDownloadFailed(e);
                } finally {
                    // Close errors are swallowed so that both streams get a close attempt and no
                    // failure callback follows a reported success.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }

                }
            }
        });
    }


    /**
     * Receives callbacks from download(), all of which arrive on OkHttp's callback thread.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress
         * 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }

}
