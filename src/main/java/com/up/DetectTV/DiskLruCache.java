package com.up.DetectTV;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A folder of cached files, one file per key (a URL). Callers write the file at createFilePath
 * themselves; a key is cached once its file exists.
 */
public class DiskLruCache {

	private static final String TAG = "DiskLruCache";
	private static final String CACHE_FILENAME_PREFIX = "cache_";

	private final File mCacheDir;

	private DiskLruCache(File cacheDir) {
		mCacheDir = cacheDir;
	}

	/**
	 * Opens the cache in cacheDir, creating the folder if needed. Returns null when the folder
	 * cannot be written or has less than maxByteSize bytes free.
	 */
	public static DiskLruCache openCache(Context context, File cacheDir, long maxByteSize) {
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		if (cacheDir.isDirectory() && cacheDir.canWrite()
				&& CacheUtils.getUsableSpace(cacheDir) > maxByteSize) {
			return new DiskLruCache(cacheDir);
		}
		LogUtils.Error(TAG, "cache dir not usable: " + cacheDir);
		return null;
	}

	/**
	 * The folder uniqueName in the external cache when external storage is mounted (or cannot be
	 * removed) and has one, otherwise in the internal cache.
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File externalDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !CacheUtils.isExternalStorageRemovable()) {
			externalDir = CacheUtils.getExternalCacheDir(context);
		}
		final String cachePath = externalDir != null ? externalDir.getPath() : context.getCacheDir().getPath();
		return new File(cachePath + File.separator + uniqueName);
	}

	public boolean containsKey(String key) {
		return new File(createFilePath(key)).exists();
	}

	/**
	 * The file for key: the URL-encoded key with a prefix, inside the cache folder.
	 */
	public String createFilePath(String key) {
		try {
			return mCacheDir.getAbsolutePath() + File.separator + CACHE_FILENAME_PREFIX
					+ URLEncoder.encode(key, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtils.Error(TAG, "createFilePath - " + e.getMessage(), e);
		}
		return null;
	}
}
