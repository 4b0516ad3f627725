package cn.obdelia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application object: a static handle on the application context and the single
 * AppPreferences store, plus process-wide flags about the visible screens.
 */
public class App extends Application {

    private static App instance;

    /**
     * True while at least one activity of the app is started (visible).
     */
    public static boolean isInForeground;

    /**
     * True from HomePageActivity.onCreate until its onDestroy.
     */
    public static boolean isMainPageStarted;

    /**
     * True while ReadTVFragment is resumed.
     */
    public static boolean mainPageVisible;

    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConfig.ImagePaths.init(this);
        // What the loader loads is kept on disc: screens read files from its disc cache.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(
                new DisplayImageOptions.Builder().cacheOnDisk(true).build()).build());
        registerActivityLifecycleCallbacks(new ForegroundTracker());
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static AppPreferences getPreferences() {
        return AppPreferences.getInstance(instance);
    }

    public void setHomeActive(boolean active) {
        isMainPageStarted = active;
    }

    public boolean isHomePageRunning() {
        return isMainPageStarted;
    }

    /**
     * Counts started activities; the app is in the foreground while the count is above 0.
     */
    private class ForegroundTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            isInForeground = true;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            isInForeground = startedActivities > 0;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
