/*
 * Downloads images by URL on a small pool of workers and keeps the decoded drawables in a shared,
 * bounded cache. loadDrawable skips URLs already cached, queued or in progress, queues the rest
 * and may start another worker. Each worker takes the newest queued URL, moves it from urlList to
 * runList, fetches it through HttpEngine, caches it and reports it to the registered callback. A
 * worker that finds the queue empty lowers counter and stops, first sending an all-null callback
 * if it loaded anything. urlList, runList and counter share one lock.
 */
package com.welderen.softclient.engine.util.http;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.welderen.softclient.engine.util.container.DataEntity;
import com.welderen.softclient.engine.util.container.DataInterface;
import com.welderen.softclient.engine.util.interfaces.PactListRun;
import com.welderen.softclient.engine.util.interfaces.RunInterface;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class AsyncImageLoader {
    private List<String> urlList = new ArrayList<String>();
    private List<String> runList = new ArrayList<String>();

    private Object object = new Object();
    /**
     * This field is static, so setAsyncThreads changes the worker limit for every loader.
     */
    private static int asyncThreads = 3;
    /**
     * Counts running workers. loadDrawable raises it and an exiting worker lowers it, both under
     * the lock.
     */
    private int counter = 0;
    private ImageCallback mImageCallback = null;
    private Context mContext = null;

    public AsyncImageLoader(Context context) {
        mContext = context;
    }

    private void addUrl(String url) {
        synchronized (object) {
            urlList.add(url);
        }
    }

    private String getUrl() {
        String url = null;
        synchronized (object) {
            if (urlList.size() > 0) {
                // Takes the most recently queued URL, so the latest request is served first.
                url = urlList.get(urlList.size() - 1);
                urlList.remove(url);
                runList.add(url);
            }
        }
        return url;
    }

    public Drawable getDrawable(String url) {
        return ImageCache.getDrawable(url);
    }

    public boolean isUrlExists(String url) {
        synchronized (object) {
            return ImageCache.isDrawableExists(url) || urlList.contains(url) || runList.contains(url);
        }
    }

    public void loadDrawable(String url) {
        if (!isUrlExists(url)) {
            addUrl(url);

            synchronized (object) {
                if (counter < asyncThreads) {
                    // The first worker starts when none is running. Another starts only when the
                    // pending URLs are at least twice the running workers, by integer division.
                    // Example: 1 worker and 2 queued gives 2/1 = 2, so a second worker starts. 2
                    // workers and 3 queued gives 3/2 = 1, so none does.
                    if (counter <= 0 || urlList.size() / counter >= 2) {
                        counter++;
                        new ImageLoadingThread().start();
                    }
                }
            }
        }
    }

    /**
     * Returns null when the connection fails, the status is not 200 or 206, the body is empty, or
     * anything throws. The connect type given here takes effect only if this call creates the
     * HttpEngine singleton.
     */
    protected byte[] loadImageFromUrl(String url) {
        try {
            long t1 = System.currentTimeMillis();
            HttpEngine.NetConnect netConnect =
                    HttpEngine.newInstance(mContext, HttpEngine.CONNECT_TYPE_ALL);
            System.out.println("xxxz:" + (System.currentTimeMillis() - t1));
            if (netConnect.getConnected(url, HttpEngine.GET) != null) {
                byte[] data = netConnect.readData();
                if (data != null && data.length > 0) {
                    return data;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches one URL outside the queue and the cache, handing the work to PactListRun. The
     * callback runs only when bytes arrive, and gets a null drawable if they do not decode.
     */
    public void loadSingleDrawable(final String url, final ImageCallback callback) {
        new RunInterface() {
            public void run() {
                byte[] data = loadImageFromUrl(url);

                if (data != null && callback != null) {
                    Drawable drawable = Drawable.createFromStream(new ByteArrayInputStream(data), "src");
                    callback.imageLoaded(drawable, data, url);
                }
            }

            @Override
            public void start() {
                new PactListRun().execute(this);
            }
        }.start();
    }

    public void setAsyncThreads(int asyncThreads) {
        this.asyncThreads = asyncThreads;
    }

    public void setCacheSize(int cacheSize) {
        ImageCache.imageCacheSize = cacheSize;
    }

    public void setImageCallback(ImageCallback imageCallback) {
        mImageCallback = imageCallback;
    }

    public interface ImageCallback {
        public void imageLoaded(Drawable imageDrawable, byte[] data, String imageUrl);
    }

    class ImageLoadingThread implements RunInterface {
        @Override
        public void run() {
            // counter is incremented under the lock by loadDrawable before this worker starts.
            boolean msg = false;
            while (true) {

                String url = getUrl();

                if (url == null) {
                    // The all-null callback marks the end of this worker's batch. A worker that
                    // loaded nothing sends no callback.
                    if (msg && mImageCallback != null) {
                        mImageCallback.imageLoaded(null, null, null);
                    }
                    synchronized (object) {
                        counter--;
                    }
                    System.gc();
                    return;
                } else {
                    try {
                        byte[] data = loadImageFromUrl(url);
                        // A failed download is neither cached nor reported.
                        if (data != null) {
                            msg = true;
                            Drawable drawable = ImageCache.addDrawable(url, data);
                            if (mImageCallback != null && drawable != null) {
                                mImageCallback.imageLoaded(drawable, data, url);
                            }
                        }
                    } catch (Exception ex) {
                        // skip this url and go on with the next one
                    } finally {
                        // Removing the URL even after a failure lets a later loadDrawable queue it
                        // again. A URL that was cached stays blocked by the cache check.
                        synchronized (object) {
                            runList.remove(url);
                        }
                    }
                }
            }
        }

        @Override
        public void start() {
            new PactListRun().execute(this);
        }
    }

    /**
     * This state is static and shared by all loaders. mImageCachePointer holds URLs in insertion
     * order and mImageCache maps them to drawables, and both change together under the lock.
     */
    public static class ImageCache {
        /**
         * When the cache is full, each add evicts the oldest URL first. Example: with 20 cached,
         * adding a 21st drops the first one added. Lowering the size later does not trim the
         * surplus, because each add evicts at most one entry.
         */
        public static int imageCacheSize = 20;
        private static DataInterface mImageCache = DataEntity.newInstance();
        private static List<String> mImageCachePointer = new ArrayList<String>();

        private static Object object = new Object();

        /**
         * Decodes the bytes and caches the result. Returns null without caching when decoding
         * yields nothing or runs out of memory.
         */
        public static Drawable addDrawable(String url, byte[] data) {
            Drawable drawable = null;
            try {
                drawable = Drawable.createFromStream(new ByteArrayInputStream(data), "src");
            } catch (OutOfMemoryError oor) {
            }
            if (drawable != null) {
                synchronized (object) {
                    if (mImageCachePointer.size() >= imageCacheSize) {
                        String delete = mImageCachePointer.get(0);
                        mImageCachePointer.remove(delete);
                        mImageCache.remove(delete);
                    }
                    mImageCachePointer.add(url);
                    mImageCache.put(url, drawable);
                    return drawable;
                }
            }

            return null;
        }

        public static void addDrawable(String url, Drawable drawable) {
            synchronized (object) {
                if (mImageCachePointer.size() >= imageCacheSize) {
                    String delete = mImageCachePointer.get(0);
                    mImageCachePointer.remove(delete);
                    mImageCache.remove(delete);
                }
                mImageCachePointer.add(url);
                mImageCache.put(url, drawable);
            }
        }

        public static void clearCache() {
            synchronized (object) {
                mImageCachePointer.clear();
                mImageCache.clear();
            }
            System.gc();
        }

        public static Drawable getDrawable(String url) {
            return (Drawable) mImageCache.getDrawable(url);
        }

        public static int getSize() {
            return mImageCache.getSize();
        }

        /**
         * Checks the pointer list, which is kept in step with the map.
         */
        public static boolean isDrawableExists(String url) {
            synchronized (object) {
                return mImageCachePointer.contains(url);
            }
        }

        public static void remove(String url) {
            synchronized (object) {
                mImageCachePointer.remove(url);
                mImageCache.remove(url);
            }
        }
    }
}
