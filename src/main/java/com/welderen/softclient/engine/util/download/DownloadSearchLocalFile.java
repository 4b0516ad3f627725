/*
 * Checks whether a video already exists on the device before it is downloaded. For the internal
 * download path it looks for the named file in the app's files directory; otherwise it walks the
 * external video entries of MediaStore and compares display names. A recursive walk that collects
 * .3gp files into a list is also provided, and videoList is a static list for such results.
 */
package com.welderen.softclient.engine.util.download;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.welderen.softclient.engine.util.contants.Common;
import com.welderen.softclient.engine.util.service.DownloadService;

import java.io.File;
import java.io.FileFilter;
import java.util.LinkedList;

public class DownloadSearchLocalFile implements DownloadSearchInterface {
	public static LinkedList<ObjectInfo> videoList = new LinkedList<ObjectInfo>();
	private Context mContext;
	private Uri videoListUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

	public DownloadSearchLocalFile(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Results come from the filter's side effects: each .3gp file (in any case) in dir or its
	 * subdirectories is added to videoList, and the array that listFiles returns is not used.
	 */
	public void filterLocalVideoFile(final LinkedList<ObjectInfo> videoList,
			File dir) {
		dir.listFiles(new FileFilter() {
			public boolean accept(File pathname) {
				String name = pathname.getName();
				int i = name.lastIndexOf('.');
				if (i != -1 && !pathname.isDirectory()) {
					name = name.substring(i);
					if (name.equalsIgnoreCase(".3gp")) {
						ObjectInfo objectInfo = new ObjectInfo();
						objectInfo.displayName = pathname.getName();
						objectInfo.path = pathname.getAbsolutePath();
						videoList.add(objectInfo);
						return true;
					}
				} else if (pathname.isDirectory()) {
					filterLocalVideoFile(videoList, pathname);
				}
				return false;
			}

		});
	}

	@Override
	public boolean isExistSDCard() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}

	/**
	 * Returns true on a match. For DOWNLOAD_PATH_SYSTEM only the exact file name under getFilesDir
	 * is checked. Otherwise names are compared trimmed and ignoring case, so " Song.3GP" matches
	 * "song.3gp". With no mounted external storage it returns false and shows a hint unless an APK
	 * download is flagged.
	 */
	@Override
	public boolean matchSameLocalVideo(String videoName, int downloadPath) {
		if (DownloadTask.DOWNLOAD_PATH_SYSTEM == downloadPath) {

			videoListUri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
			File file=new File(mContext.getFilesDir().toString(), videoName);
			if (file.exists())
				return true;
		} else {

			videoListUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			if (isExistSDCard()) {
				Cursor cursor = mContext.getContentResolver().query(
						videoListUri,
						new String[] { MediaStore.Video.Media.DISPLAY_NAME,
								MediaStore.Video.Media.DATA }, null, null, null);
				int m = cursor.getCount();
				cursor.moveToFirst();
				// Moves one row per pass and closes the cursor before an early return.
				for (int n = 0; n != m; n++) {
					ObjectInfo objectInfo = new ObjectInfo();
					objectInfo.displayName = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
					objectInfo.path = cursor.getString(cursor
							.getColumnIndex(MediaStore.Video.Media.DATA));

					if (videoName.trim().equalsIgnoreCase(
							objectInfo.displayName.trim())) {
						cursor.close();
						return true;
					}
					cursor.moveToNext();
				}
				cursor.close();
			} else {
				if (!DownloadService.getDownAPK()) {
					Common.setToastHint(mContext, "请先插入SD后,再下载文件!");
				}
				return false;
			}
		}
		return false;
	}

	class ObjectInfo {
		String displayName;
		String path;
	}
}
