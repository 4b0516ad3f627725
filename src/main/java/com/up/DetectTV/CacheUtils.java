/*
 * Static helpers and shared constants for the disk cache: buffer and cache sizes, cache
 * subdirectory names, platform-version checks, storage queries and a stream-copy loop. CacheFetch
 * uses the sizes, the directory name, the keep-alive workaround and CopyStream around each
 * download. isCacheExist opens the DiskLruCache with the same size and directory scheme as
 * CacheFetch so both look up the same keys.
 */
package com.up.DetectTV;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CacheUtils {

	public static final String tag = CacheUtils.class.getName();
	private CacheUtils() {} 
	
	/**
	 * 8 * 1024 = 8192 bytes, the buffer size CacheFetch gives its buffered input and output
	 * streams.
	 */
	public static final int IO_BUFFER_SIZE = 8 * 1024;
    /**
     * 2 * 512 * 1024 = 1,048,576 bytes, the size limit passed every time a DiskLruCache is opened
     * here or in CacheFetch.
     */
    public static final int CACHE_SIZE = 2 * 512 * 1024;

    public static final String HTTP_CACHE_DIR = "http";
    public static final String COVER_CACHE_DIR = "cover";
    public static final String ORIG_CACHE_DIR = "orig";
    public static final String CROP_CACHE_DIR = "crop";
    public static final String TMP_CACHE_DIR = "tmp";
	
	/**
	 * True only on API level 5 (ECLAIR) or lower.
	 */
	public static boolean hasHttpConnectionBug() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR;
    }
	
	public static void disableConnectionReuseIfNecessary() {
        // Work around early-platform bugs in HTTP connection reuse.
        if (hasHttpConnectionBug()) {
            // This is a process-wide system property, so it turns off keep-alive for every later
            // HTTP connection, not just the caller's.
            System.setProperty("http.keepAlive", "false");
        }
    }
	@SuppressLint("NewApi")
    public static long getUsableSpace(final File path) {
        final StatFs stats = new StatFs(path.getPath());
		long block_size = stats.getBlockSize();
		long available_blocks = stats.getAvailableBlocks();
		
        // Both factors are longs, so the product cannot overflow: 4096-byte blocks times 1,000,000
        // free blocks gives 4,096,000,000, which is beyond the int range.
        return block_size * available_blocks;
    }
	@SuppressLint("NewApi")
	public static File getExternalCacheDir(Context context) {
        // FROYO is API level 8; on older levels the path under external storage is built by hand
        // below.
        if (hasExternalCacheDir()) {
            return context.getExternalCacheDir();
        }

        // Before Froyo we need to construct the external cache dir ourselves
        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
    }
	@SuppressLint("NewApi")
	public static boolean hasExternalCacheDir() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }
	
	public static int getMemoryClass(final Context context) {
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }
	
	@SuppressLint("NewApi")
	public static boolean isExternalStorageRemovable() {
		return false;
    } 
	
	/**
	 * Checks the same "http" directory that CacheFetch.getFile(context, url) and getFileAsync
	 * write to.
	 */
	public static boolean isCacheExist(Context context, String strUrl) {
		return isCacheExist(context,HTTP_CACHE_DIR, strUrl);
	}
	
	public static boolean isCacheExist(Context context, String imageCacheDir, String strUrl) {
		// Unlike CacheFetch.getFile, a null or empty directory name is passed on as is and is not
		// replaced with HTTP_CACHE_DIR.
		DiskLruCache cache = DiskLruCache.openCache(context, DiskLruCache.getDiskCacheDir(context, imageCacheDir), CacheUtils.CACHE_SIZE);
		
		boolean bExist = cache.containsKey(strUrl);
		return bExist;
	}
	
	/**
	 * Copies in 1024-byte chunks until read returns -1. A read or write error is logged and
	 * rethrown, so callers see an error after a partial copy. Neither stream is closed here.
	 */
	public static void CopyStream(final InputStream is, final OutputStream os) throws IOException {
		try {
			final byte[] bytes = new byte[1024];
			for (;;) {
				final int count = is.read(bytes, 0, bytes.length);
				if (count == -1) {
					break;
				}
				os.write(bytes, 0, count);
			}    
		} catch (final IOException e) {
			LogUtils.Error(tag, e.getMessage(), e);
			throw e;
		}
	}
}
