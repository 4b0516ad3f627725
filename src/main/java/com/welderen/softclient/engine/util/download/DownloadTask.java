/*
 * One download job, stored as named string fields in DataEntity and persisted through DownDBModel.
 * taskStart creates a DownloadEngine and a DownloadFile and hands the task to PactListRun. Its run
 * resumes from the bytes already on disk, connects, picks a directory from Type, opens the file
 * and streams into it, while the engine reports progress back through setDownloadSize, which saves
 * it. pause, stop and taskWait change the state and release the engine and file, and complete and
 * error set the final state and notify TaskInterface and FeedbackInterface.
 */
package com.welderen.softclient.engine.util.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.welderen.softclient.engine.util.container.DataEntity;
import com.welderen.softclient.engine.util.download.db.DownDBModel;
import com.welderen.softclient.engine.util.interfaces.PactListRun;
import com.welderen.softclient.engine.util.interfaces.RunInterface;
import com.welderen.softclient.engine.util.service.DownloadService;

public class DownloadTask extends DataEntity implements DEInterface, RunInterface {
	private static final long serialVersionUID = 3085427199566429379L;

	/**
	 * Static, so every task uses the Context passed to the most recently constructed one.
	 */
	private static Context mContext = null;
	public static final int STATE_WAIT = 0;
	public static final int STATE_START = 1;
	public static final int STATE_PAUSE = 2;
	public static final int STATE_COMPLETE = 3;
	public static final int STATE_ERROR = 4;
	public static final int STATE_STOP = 5;

	public static final int TYPE_PRIORITY_GENERAL = 1;
	public static final int TYPE_PRIORITY_HIGH = 2;

	public static final int DOWNLOAD_PATH_SYSTEM = 101;
	public static final int DOWNLOAD_PATH_SDCARD = 102;

	public static final int DOWNLOAD_THREAD_NUMBER = 3;

	private TaskInterface taskInterface = null;
	private FeedbackInterface feedbackInterface = null;
	private PactListRun pactListRun = null;
	private DownloadEngine de = null;
	private DownloadFile file = null;
	private String fileSize = null;
	public Object object=null;

	public DownloadTask(Context mContext) {
		DownloadTask.mContext = mContext;
	}

	public DownloadTask(Context mContext, TaskInterface taskInterface,
			FeedbackInterface feedbackInterface) {
		DownloadTask.mContext = mContext;

		put("_id", 0);
		put("ImgUrl", "");
		put("Title", "");
		put("Url", "");
		put("Type", "");
		put("State", "");
		put("Size", "");
		put("Downloaded_Size", "");
		put("Local_Path", "");

		this.taskInterface = taskInterface;
		this.feedbackInterface = feedbackInterface;
		object = new Object();
	}

	/**
	 * Marks the task complete only when a known size has been reached, and then shows the finish
	 * feedback and asks for a media rescan unless an APK download is flagged. endRun is called
	 * either way, after every run.
	 */
	private void complete() {
		if (getFileSize() > 0 && getFileSize() <= getDownloadSize()) {
			setState(STATE_COMPLETE);
			taskInterface.taskComplete(DownloadTask.this);
			if(!DownloadService.getDownAPK()){
				feedbackInterface.tipToast("文件已经下载完毕!");
				feedbackInterface.feedBack(-3);
				scanSdCard();
			}
		}

		taskInterface.endRun(DownloadTask.this);
	}

	/**
	 * Leaves the state alone if the task was paused, stopped or sent back to wait, since those
	 * calls close the connection while run is reading and the failure that follows is not a
	 * download error.
	 */
	private void error() {
		if (getState() != STATE_PAUSE && getState() != STATE_STOP
				&& getState() != STATE_WAIT) {
			setState(STATE_ERROR);
			if(!DownloadService.getDownAPK()){
				feedbackInterface.tipToast("下载失败!");
			}
		}
	}
	
	/**
	 * Broadcasts ACTION_MEDIA_MOUNTED for the external storage root only when it is mounted; a
	 * SecurityException is printed and ignored.
	 */
	private void scanSdCard(){
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { 

			try {
				mContext.sendBroadcast(new Intent(  
						Intent.ACTION_MEDIA_MOUNTED,  
						Uri.parse("file://"+ Environment.getExternalStorageDirectory().getAbsolutePath())));  
			} catch (SecurityException e) {
				e.printStackTrace();
			}

		}
	}

	public String getConnectType() {
		return getString("ConnectType");
	}

	/**
	 * Values at or below 0 read as 0.
	 */
	@Override
	public long getDownloadSize() {
		long result = getLong("Downloaded_Size");
		return (result <= 0) ? 0 : result;
	}

	public long getFileSize() {
		long result = getLong("Size");
		return (result <= 0) ? 0 : result;
	}

	/**
	 * Formats Size with two decimals: 1536 gives "1.5 kb", and 3145728 gives 3072 kb and then "3.0
	 * mb". Only a positive result is cached in fileSize.
	 */
	public String getFileSizeUnits() {
		if (fileSize != null)
			return fileSize;

		float fs = new Float(getString("Size")) / 1024;
		String s = " kb";
		if (fs >= 1024) {
			fs = fs / 1024;
			s = " mb";
		}

		float f1 = (float) (Math.round(fs * 100)) / 100;

		if (f1 > 0)
			fileSize = String.valueOf(f1) + s;

		return String.valueOf(f1) + s;
	}

	public int getId() {
		return getInt("_id");
	}

	public String getImageUrl() {
		return getString("ImgUrl");
	}

	public String getLocalPath() {
		return getString("Local_Path");
	}

	public int getState() {
		return getInt("State");
	}

	public String getTitle() {
		return getString("Title");
	}

	public String getType() {
		return getString("Type");
	}

	public String getUrl() {
		return getString("Url");
	}

	/**
	 * The state is set before the connection is closed so that error() sees PAUSE when run fails.
	 * taskStart needs WAIT, so a paused task must go through taskWait before it can start again.
	 */
	public void pause() {
		setState(STATE_PAUSE);
		if (de != null) {
			de.disConnected();
			de = null;
		}

		if (file != null) {
			file.close();
			file = null;
		}
	}

	public boolean readInfo() {
		DownDBModel downDBModel = new DownDBModel(mContext);
		boolean result=downDBModel.getDownloadItem(this);
		downDBModel.close();
		return result;
	}

	/**
	 * Deletes the database row and the file named by the title in the local path.
	 */
	public void remove() {
		pause();
		DownDBModel downDBModel = new DownDBModel(mContext);
		downDBModel.deleteDownloadTask(this);
		downDBModel.close();
		DownloadFile.delete(mContext, getLocalPath(), getTitle());
	}

	/**
	 * Progress first comes from the file already saved under the stored local path. If that
	 * already covers a known size, run returns and finally still calls complete. A known size is
	 * passed as the range end.
	 */
	@Override
	public void run() {
		de.setConnectionType(1);
		try {
			Long dSize = DownloadFile.getFileSize(mContext, getLocalPath(),
					getTitle());
			if (dSize > 0) {
				setDownloadSize(dSize);
				if (getDownloadSize() >= getFileSize() && getFileSize() > 0)
					return;
			}

			if (de.getConnected(getUrl(), getDownloadSize(), getFileSize(),
					getConnectType()) == -1)
				throw new Exception("Download Connection Error !!!");

			file.setFileName(getTitle());
			// Type selects the directory: "102" the SD card download folder, "103" and "104" its
			// subfolders, and anything else the app files directory.
			if((DownloadTask.DOWNLOAD_PATH_SDCARD+"").equals(getType())){
				setLocalPath("/sdcard/OWVideoDownloads");
				file.setLocalPath("/sdcard/OWVideoDownloads");
			}else if("103".equals(getType())){
				setLocalPath("/sdcard/OWVideoDownloads/RINGING");
				file.setLocalPath("/sdcard/OWVideoDownloads/RINGING");
			}else if("104".equals(getType())){
				setLocalPath("/sdcard/OWVideoDownloads/MV");
				file.setLocalPath("/sdcard/OWVideoDownloads/MV");
			}else{
				System.out.println("mContext.getFilesDir().toString():"+mContext.getFilesDir().toString());
				setLocalPath(mContext.getFilesDir().toString());
				file.setLocalPath(mContext.getFilesDir().toString());
			}
			
			// A size below 1 means no usable response and ends the run as an error.
			long fileSize = de.getFileSize();
			if (fileSize < 1)
				throw new Exception("Download for file failed !!!");

			setFileSize(fileSize);
			// The saved size is passed so that creatFile keeps partial data instead of wiping it.
			file.setSaveFileSize(getDownloadSize());
			file.setLocalPath(getLocalPath());
			if (!file.creatFile())
				throw new Exception("Failed to create file !!!");
			de.startDownload(DownloadTask.this, file);
		} catch (Exception e) {
			e.printStackTrace();
			error();
		} finally {
			if (de != null) {
				de.disConnected();
			}

			if (file != null) {
				file.close();
			}
			pactListRun = null;
			de = null;
			file = null;
			System.gc();
			complete();
		}
	}

	public void saveInfo() {
		DownDBModel downDBModel = new DownDBModel(mContext);
		downDBModel.saveDownloadInfo(DownloadTask.this);
		downDBModel.close();
	}

	public void setConnectType(String ConnectType) {
		put("ConnectType", ConnectType);
	}

	/**
	 * A 0 report is ignored once progress exists, so progress never falls back to 0. Any other
	 * value is saved to the database, and the feedback listener gets the id.
	 */
	@Override
	public void setDownloadSize(long downloadSize) {
		if (downloadSize == 0 && getDownloadSize() > 0)
			return;
		put("Downloaded_Size", String.valueOf(downloadSize));
		feedbackInterface.feedBack(getId());
		saveInfo();
	}

	public void setDownloadedFileSize(long fileSize) {
		put("Size", String.valueOf(fileSize));
	}
	
	/**
	 * Same rule as setDownloadSize, without notifying or saving.
	 */
	public void setDownloadedSize(long downloadSize) {
		if (downloadSize == 0 && getDownloadSize() > 0)
			return;
		put("Downloaded_Size", String.valueOf(downloadSize));
	}
	
	public void setFileSize(long fileSize) {
		put("Size", String.valueOf(fileSize));
		feedbackInterface.feedBack(getId());
	}

	public void setId(int id) {
		put("_id", String.valueOf(id));
	}

	public void setImageUrl(String imageUrl) {
		put("ImgUrl", imageUrl);
	}

	public void setLocalPath(String localPath) {
		put("Local_Path", localPath);
	}

	/**
	 * Each state change is written to the database.
	 */
	public void setState(int state) {
		put("State", String.valueOf(state));
		saveInfo();
	}

	public void setTitle(String title) {
		put("Title", title);
	}

	public void setType(String type) {
		put("Type", String.valueOf(type));
	}

	public void setUrl(String url) {
		put("Url", url);
	}

	@Override
	public void start() {

	}

	public void stop() {
		setState(STATE_STOP);
		if (de != null) {
			de.disConnected();
			de = null;
		}

		if (file != null) {
			file.close();
			file = null;
		}
	}

	/**
	 * Starts only from WAIT with no engine, file or runner left from an earlier run, and returns
	 * false otherwise.
	 */
	public boolean taskStart() {

		if (pactListRun == null && de == null && file == null
				&& getState() == STATE_WAIT) {
			setState(STATE_START);
			file = new DownloadFile(mContext);
			de = new DownloadEngine(mContext);
			pactListRun = new PactListRun();
			pactListRun.execute(new RunInterface[] { DownloadTask.this });
			return true;
		}
		return false;
	}

	public void taskWait() {
		setState(STATE_WAIT);
		if (de != null) {
			de.disConnected();
			de = null;
		}

		if (file != null) {
			file.close();
			file = null;
		}
	}

	/**
	 * Callbacks from a task to its owner: taskComplete when the full size is reached and endRun
	 * after every run.
	 */
	public interface TaskInterface {
		public void addTask(Cursor c);

		public void endRun(DownloadTask task);

		public void taskComplete(DownloadTask task);
	}
}
