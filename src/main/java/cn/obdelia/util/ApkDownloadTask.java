/*
 * Downloads an APK from a URL into the app's cache directory on a background thread while a
 * horizontal progress dialog shows percent progress. AsyncTask runs onPreExecute first to show the
 * dialog, then doInBackground to download. Progress from the download listener goes through
 * updateProgress and publishProgress to onProgressUpdate on the UI thread. onPostExecute closes
 * the dialog and then either launches the system package installer or shows a failure toast. For a
 * forced update it also ends the app's own process after starting the installer.
 */
package cn.obdelia.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import totem.util.DownloadUtils;
import totem.util.LogUtil;

public class ApkDownloadTask extends AsyncTask<Void, Integer, Boolean> {
    private File apkFile;
    private Context context;
    private String url;
    private ProgressDialog progressDialog;
    private boolean forceUpdate;

    public ApkDownloadTask(Context context, String title, String url, boolean forceUpdate) {
        this.context = context;
        this.url = url;
        // Every task uses the same cache path, so a new download targets the file left by an
        // earlier one.
        apkFile = new File(context.getCacheDir(), "temp.apk");
        this.forceUpdate = forceUpdate;

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIcon(android.R.drawable.ic_dialog_info);
        progressDialog.setProgress(0);
        // Progress values passed to setProgress are read against this maximum of 100.
        progressDialog.setMax(100);
        progressDialog.setTitle(title);
        progressDialog.setMessage("正在下载新版本...");
        // The Back key and touches outside the dialog do not cancel it, so it stays up for the
        // whole download.
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelListener(new TaskCancelListener(this));
    }

    private void installApk(String path) {
        // Mode 644 lets other processes, such as the package installer, read the file from the
        // app-private cache directory.
        chmodFile("644", path);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required when the context used to start the activity is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");

        context.startActivity(intent);
    }

    private void chmodFile(String permission, String path) {
        try {
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        LogUtil.d("download start");
        try {
            // Any exception from the download becomes false, which onPostExecute turns into the
            // failure toast.
            DownloadUtils.download(url, apkFile, false, new ProgressListenerAdapter(this));
            LogUtil.d("download stop");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("download stop");
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        progressDialog.dismiss();

        // The null check guards the unboxing of the Boolean result.
        if (result != null && result) {
            installApk(apkFile.getAbsolutePath());
            if (forceUpdate) {
                // A forced update ends this process right after the installer starts, so the old
                // version cannot keep running.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } else {
            Toast.makeText(context, "下载新版本失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Only the first published value is used; it is the latest percent passed to
        // updateProgress.
        int progress = values[0];
        progressDialog.setProgress(progress);
    }

    /**
     * 下载回调在后台线程中调用，进度经 publishProgress 转到 onProgressUpdate。
     */
    void updateProgress(int progress) {
        publishProgress(progress);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }
}
