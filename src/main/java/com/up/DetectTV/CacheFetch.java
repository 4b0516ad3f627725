/*
 * Downloads a URL into a file in an on-disk cache and returns that file, either on the calling
 * thread or on a new background thread. Both paths open the DiskLruCache, ask it for the URL's
 * file path and check containsKey first; on a hit they return the cached file without any network
 * access. The blocking path writes straight into the cache file and deletes it on an I/O error.
 * The background path writes to a ".tmp" sibling, renames it into place, and returns null to its
 * caller, who must ask again later. The static sDownloading set, locked on itself, limits each URL
 * to one background download at a time.
 */
package com.up.DetectTV;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class CacheFetch {

    private static final String tag = "!!!!";

    // URLs whose background download is still running.
    private static final Set<String> sDownloading = new HashSet<String>();
    
    /**
     * Passes "http", the same value as CacheUtils.HTTP_CACHE_DIR, so this reads and writes the
     * same cache as getFileAsync and CacheUtils.isCacheExist(context, url).
     */
    public static File getFile(final Context context, final String strUrl) {
    	return getFile(context, "http", strUrl);
    }
    
    /**
     * Blocks until the download ends; a null or empty directory name falls back to HTTP_CACHE_DIR,
     * and null is returned for a malformed URL or an I/O error.
     */
    public static File getFile(final Context context, final String imageCacheDir, final String strUrl) {
    	final DiskLruCache cache = DiskLruCache.openCache(context, DiskLruCache.getDiskCacheDir(context, TextUtils.isEmpty(imageCacheDir) ? CacheUtils.HTTP_CACHE_DIR : imageCacheDir), CacheUtils.CACHE_SIZE);
    	
    	// The path is worked out before the hit check so that a hit and a fresh download use the
    	// same file.
    	File cacheFile = new File(cache.createFilePath(strUrl));
    	if (cache.containsKey(strUrl)) {
    		LogUtils.Debug(tag, "getFile - found in http cache - " + strUrl);
    		return cacheFile;
    	} else {
    		LogUtils.Debug(tag, "getFile - downloading - " + strUrl);
    	}
    	
    	// Must run before openConnection, because the keep-alive property only affects connections
    	// opened after it is set.
    	CacheUtils.disableConnectionReuseIfNecessary();
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;

        try {
        	
            final URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream(), CacheUtils.IO_BUFFER_SIZE);
            // Opening the FileOutputStream truncates any old file at the cached path before the
            // new bytes arrive.
            out = new BufferedOutputStream(new FileOutputStream(cacheFile), CacheUtils.IO_BUFFER_SIZE);
            CacheUtils.CopyStream(in, out);
        } catch (final MalformedURLException e) {
        	LogUtils.Error(tag, e.getMessage(), e);
        	return null;
        } catch (final IOException e) {
        	LogUtils.Error(tag, e.getMessage(), e);
        	// Removes the partly written file so no truncated download is left at the cached path.
        	cacheFile.delete();
        	return null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (final IOException e) {
                	LogUtils.Error(tag, "Error in downloadBitmap - " + e.getMessage(), e);
                }
            }
        }
        return cacheFile;
    }
    
    /**
     * Always uses HTTP_CACHE_DIR; returns the cached file on a hit and null otherwise, including
     * when this call has just started the download.
     */
    public static File getFileAsync(final Context context, final String strUrl) {
    	final DiskLruCache cache = DiskLruCache.openCache(context, DiskLruCache.getDiskCacheDir(context, CacheUtils.HTTP_CACHE_DIR), CacheUtils.CACHE_SIZE);
    	
    	final File cacheFile = new File(cache.createFilePath(strUrl));
    	if (cache.containsKey(strUrl)) {
    		LogUtils.Debug(tag, "getFile - found in http cache - " + strUrl);
    		return cacheFile;
    	} else {
    		synchronized (sDownloading) {
    			// add returns false when the URL is already in the set, so a second caller gets
    			// null instead of starting a parallel download to the same temp file.
    			if (!sDownloading.add(strUrl)) {
    				return null;
    			}
    		}
    		new Thread(new Runnable() {
    			HttpURLConnection urlConnection = null;
    			BufferedOutputStream out = null;
    			// Writing to a temp file keeps partial content away from the cached path until the
    			// download is complete.
    			final File tmpFile = new File(cacheFile.getPath() + ".tmp");
    			
    			@Override
				public void run() {
    				LogUtils.Debug(tag, "getFile - downloading - " + strUrl);
    				
    		    	CacheUtils.disableConnectionReuseIfNecessary();
    		        try {
    		            final URL url = new URL(strUrl);
    		            urlConnection = (HttpURLConnection) url.openConnection();
    		            BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream(), CacheUtils.IO_BUFFER_SIZE);
    		            out = new BufferedOutputStream(new FileOutputStream(tmpFile), CacheUtils.IO_BUFFER_SIZE);
    		            CacheUtils.CopyStream(in, out);
    		            // Closing here flushes the buffer before the rename, and clearing out
    		            // stops the finally block from closing it a second time.
    		            out.close();
    		            out = null;
    		            // renameTo reports failure only through its return value, so it is turned
    		            // into an IOException to reach the same logging.
    		            if (!tmpFile.renameTo(cacheFile)) {
    		                throw new IOException("rename failed - " + cacheFile);
    		            }
    		            System.out.println("strUrl down ok!");
    		        } catch (final MalformedURLException e) {
    		        	LogUtils.Error(tag, e.getMessage(), e);
    		        } catch (final IOException e) {
    		        	LogUtils.Error(tag, e.getMessage(), e);
    		        } finally {
    		            if (urlConnection != null) {
    		                urlConnection.disconnect();
    		            }
    		            if (out != null) {
    		                try {
    		                    out.close();
    		                } catch (final IOException e) {
    		                	LogUtils.Error(tag, "Error in downloadBitmap - " + e.getMessage(), e);
    		                }
    		            }
    		            // After a successful rename the temp file no longer exists and this delete
    		            // does nothing; after a failure it removes the partial data.
    		            tmpFile.delete();
    		            // Removing the URL in finally, on success or failure, lets a later call
    		            // retry the download.
    		            synchronized (sDownloading) {
    		                sDownloading.remove(strUrl);
    		            }
    		        }
				}
			}).start();
    	}
    	return null;
    }
}
