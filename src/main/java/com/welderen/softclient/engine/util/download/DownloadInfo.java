/*
 * Exposes download progress for display: a static title, status and percentage shared by every
 * caller, filled from one entry of DownloadService.taskList, plus a per-instance list of finished
 * tasks loaded from the database at construction.
 */
package com.welderen.softclient.engine.util.download;

import android.content.Context;

import com.welderen.softclient.engine.util.download.db.DownDBModel;
import com.welderen.softclient.engine.util.service.DownloadService;

import java.util.List;

public class DownloadInfo {

	public static String fileTitle = "";
	public static String filePercentage = "";
	public static int fileStatus = -1;

	public List<DownloadTask> downloadedList;

	Context mContext;

	public DownloadInfo(Context mContext) {
		this.mContext = mContext;
		readDBInfo();
	}

	public static String getPercent() {
		return filePercentage;
	}
	
	public static int getStatus(){
		return fileStatus;
	}

	public static String getTitle() {
		return fileTitle;
	}

	/**
	 * iconID indexes DownloadService.taskList. Percent is the downloaded size times 100 over the
	 * file size, held between 0 and 100, so 512 of 2048 gives "25% "; an unknown size gives "0% ".
	 */
	public static void readDownloadInfo(int iconID) {

		DownloadTask dt = DownloadService.taskList.get(iconID);
		DownloadInfo.fileTitle = dt.getTitle();
		DownloadInfo.fileStatus = dt.getState();
		long percent = 0;
		if (dt.getFileSize() > 0)
			percent = (dt.getDownloadSize() * 100) / dt.getFileSize();
		if (percent > 0) {
			if (percent > 100) {
				percent = 100;
			}
		} else {
			percent = 0;
		}
		DownloadInfo.filePercentage = String.valueOf(percent) + "% ";
	}

	public List<DownloadTask> getTaskDownloadedList() {
		return downloadedList;
	}

	/**
	 * Opens the model, reads the list and closes the model on each call.
	 */
	public void readDBInfo() {
		DownDBModel downDBModel = new DownDBModel(mContext);
		downloadedList = downDBModel.getDownloadedItem();
		downDBModel.close();
	}
}
