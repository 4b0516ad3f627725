package totem.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

/**
 * Downloads an update APK with a progress dialog, then opens the package installer for it.
 * Cancelling the dialog stops the download.
 */
public class InstallAppTask extends AsyncTask<Void, Integer, Boolean> {

    private final Activity activity;
    private final String url;
    private final File apkFile;
    private final ProgressDialog progressDialog;

    public InstallAppTask(Activity activity, String title, String url) {
        this.activity = activity;
        this.url = url;
        this.apkFile = new File(activity.getCacheDir(), "update.apk");

        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setTitle(title);
        progressDialog.setMessage("正在下载新版本...");
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancel(true);
            }
        });
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            DownloadUtils.download(url, apkFile, false, new DownloadUtils.DownloadListener() {
                @Override
                public void downloading(int progress) {
                    publishProgress(progress);
                }

                @Override
                public void downloaded() {
                    publishProgress(100);
                }

                @Override
                public boolean isCanceled() {
                    return isCancelled();
                }
            });
            return !isCancelled();
        } catch (Exception e) {
            LogUtil.e("InstallAppTask", "download failed: " + e);
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        progressDialog.dismiss();
        if (result != null && result) {
            // The installer runs in another process, so the file in the cache dir must be
            // world-readable.
            apkFile.setReadable(true, false);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "下载新版本失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCancelled() {
        progressDialog.dismiss();
    }
}
