package totem.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP download into a file; call it from a background thread.
 */
public class DownloadUtils {

    private static final int TIMEOUT = 15 * 1000;

    /**
     * Progress and cancellation of a download. The callbacks run on the downloading thread.
     */
    public interface DownloadListener {

        /**
         * Percentage downloaded (0-100); only called when the server sends the length.
         */
        void downloading(int progress);

        /**
         * The whole file has been written.
         */
        void downloaded();

        /**
         * Checked before each block; true stops the download and leaves the partial file.
         */
        boolean isCanceled();
    }

    /**
     * Downloads url into target, creating its folder. With append the download resumes after the
     * bytes already in target (HTTP Range); otherwise target is overwritten.
     *
     * @throws IOException on a network or file error, or an HTTP status other than 200/206
     */
    public static void download(String url, File target, boolean append, DownloadListener listener)
            throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long existing = append && target.exists() ? target.length() : 0;

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        if (existing > 0) {
            connection.setRequestProperty("Range", "bytes=" + existing + "-");
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            // A server that ignores the Range header sends the whole file again.
            boolean resumed = status == HttpURLConnection.HTTP_PARTIAL;
            long done = resumed ? existing : 0;
            long length = connection.getContentLength();
            long total = length < 0 ? -1 : done + length;

            in = connection.getInputStream();
            out = new FileOutputStream(target, resumed);
            byte[] buffer = new byte[8192];
            int lastProgress = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (listener != null && listener.isCanceled()) {
                    return;
                }
                out.write(buffer, 0, n);
                done += n;
                if (listener != null && total > 0) {
                    int progress = (int) (done * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        listener.downloading(progress);
                    }
                }
            }
            // Closed before downloaded() so the listener can read the complete file.
            out.close();
            out = null;
            if (listener != null) {
                listener.downloaded();
            }
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            connection.disconnect();
        }
    }
}
