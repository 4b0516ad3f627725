/*
 * Keeps the home page splash image in step with the server's copy. It reads the remote file's
 * last-modified time into cacheTime, and a value of 0 deletes the local splash file. Otherwise it
 * compares cacheTime with the time stored in the dataCache table under dataType "1". It loads the
 * image through FirstLoadListener when no time is stored, and through CacheUpdateListener when the
 * two times differ.
 */
package cn.obdelia.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.obdelia.AppConfig;
import cn.obdelia.database.DatabaseHelper;
import cn.obdelia.util.RemoteFileUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import totem.util.Device;
import totem.util.LogUtil;

class SplashImageTask implements Runnable {
	final HomePageActivity activity;

	SplashImageTask(final HomePageActivity homePageActivity) {
	    super();
	    this.activity = homePageActivity;
	}

	@Override
	    public void run() {
		SQLiteDatabase db=null;
		Cursor cursor=null;
		// 加载图片更新接口
		DisplayImageOptions splashOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc(false).build();
		
		try {
		    // If this request throws, cacheTime keeps its earlier value, and that value decides
		    // the branch below.
		    this.activity.cacheTime=RemoteFileUtil.getLastModified("http://img.media.example/app_homepage/index.jpg");
		} catch (Exception e1) {
		    e1.printStackTrace();
		}

		if (this.activity.cacheTime != 0) {
		    DatabaseHelper databaseHelper = new DatabaseHelper(this.activity, "readtv.db");
		    db = databaseHelper.getWritableDatabase();
		    
		    try {
			cursor = db.query("dataCache", new String[] { "data" }, "dataType=? ", new String[] { "1" }, null, null, null);
			String splashTime=null;
			// Only the first matching row is read.
			if (cursor.moveToFirst()) {
			    splashTime=cursor.getString(cursor.getColumnIndex("data"));
			}
			
			if(splashTime==null){
			    //当数据库无数据，加载闪屏图片
			    ImageLoader.getInstance().loadImage("http://img.media.example/app_homepage/index.jpg", splashOptions, this.activity.new FirstLoadListener());
			}else{
			    //当服务器更新时间与数据库记录时间不一致，加载并覆盖
			    if(Long.parseLong(splashTime)!=this.activity.cacheTime){
				// A stored time that is not a number makes parseLong throw; the error is logged
				// and nothing is loaded.
				LogUtil.d("闪屏图片不同");
				// A changed image is reloaded only while the device has internet. The first load
				// above is attempted without this check.
				if (Device.hasInternet(activity)) {
				    ImageLoader.getInstance().loadImage("http://img.media.example/app_homepage/index.jpg", splashOptions, this.activity.new CacheUpdateListener());
				}
			    }else{
				LogUtil.d("闪屏图片相同，无需加载");
			    }
			
			}
			
		    } catch (Exception e) {
			LogUtil.e(e.getMessage());
		    }
		    finally{
			// The cursor and database are closed whether the query succeeded or threw.
			if(cursor!=null && !cursor.isClosed()){
			    cursor.close();
			}
			if(db!=null && db.isOpen()){
			    db.close();
			}
		    }
		    
		} else {
		    //当服务器无图片，删去已有图片
			File imageFile = new File(AppConfig.ImagePaths.splashImage);
			// The local splash file is deleted only when it exists, so repeated runs with no
			// server image do nothing more.
			if (imageFile.exists()) {
			    imageFile.delete();
			}
		}
	    }
	}
