package com.up.DetectTV;

import android.content.Context;

import java.io.File;

public class FileUtils {

	/**
	 * Path of fileName in the folder dirName of the app's disk cache (external when available). The
	 * folder is created if missing; the file itself is not.
	 */
	public static String generateFileUrl(Context context, String fileName, String dirName) {
		File dir = DiskLruCache.getDiskCacheDir(context, dirName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, fileName).getAbsolutePath();
	}
}
