/*
 * Turns negative progress codes from the download service into text messages for a UI handler. -5
 * means adding failed, -4 means the item was added to downloads, and -3 to -1 mean the file is
 * already downloaded. Any negative code also closes the service link.
 */
package com.welderen.softclient.engine.util.service;

import android.content.Context;
import android.os.Handler;

import com.welderen.softclient.engine.util.container.DataInterface;

public class StartDownload extends ServiceConnect {
	/**
	 * 文件ID
	 */
	protected String productId=null;
	/**
	 * 文件名称
	 */
	protected String title = null;
	/**
	 * 类型文件名称
	 */
	protected String type=null;
	/**
	 * 文件logo
	 */
	protected String imgUrl=null;
	/**
	 * 界面Handler
	 */
	protected Handler handler= null;
	
	
	public StartDownload(Context context, Handler handler, String id, DataInterface  item) {		
		super(context);
	}

	@Override
	public void setInformation(String msg) {

	}

	@Override
	public void updateAndtionProgress(int value) {
		//当为负值时表明下载出错，那么就需要关闭连接了。
		switch (value) {
		case -5:
			DownloadService.sendMsg(handler,title+" 歌曲添加失败");
			break;
		case -4:
			DownloadService.sendMsg(handler,  title+" 歌曲已加入我的下载");
			break;
		case -3:
		case -2:
		case -1:
			DownloadService.sendMsg(handler,  title+" 文件已经下载");
			break;
		
		default:break;
			
							}
		// Non-negative values are ordinary progress and keep the connection open.
		if(value<0){
			close( );
		}
	}

}
