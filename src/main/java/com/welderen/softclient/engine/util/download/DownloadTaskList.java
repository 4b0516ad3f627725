/*
 * Keeps the in-memory queue of unfinished downloads and schedules them so that at most three run
 * at once. The constructor loads every stored row whose State is not 3 through
 * DownDBModel.getDownloadList, which calls back into addTask(Cursor). New requests arrive through
 * addTask(Bundle). startNumber counts started tasks: startTaskList raises it for each task that
 * starts, and endRun lowers it and fills the free slot unless exitDownloadTaskList has set isExit.
 * Each change is reported through feedbackInterface.feedBack, with either the task id or a
 * negative code for the outcome of an add request.
 */
package com.welderen.softclient.engine.util.download;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.welderen.softclient.engine.util.contants.Common;
import com.welderen.softclient.engine.util.download.db.DownDBModel;
import com.welderen.softclient.engine.util.service.DownloadService;

import java.util.ArrayList;

/**这个类是负责下载任务列表管理*/
public class DownloadTaskList extends ArrayList<DownloadTask> implements ActionInterface,DownloadTask.TaskInterface{
	private static final long serialVersionUID = -6431031425579888074L;
	private Context mContext=null;
	/**
	 * Number of tasks started and not yet ended; startTaskList stops raising it at 3 and endRun
	 * lowers it by one.
	 */
	private int startNumber=0;
	private FeedbackInterface feedbackInterface=null;
	/**
	 * Set by exitDownloadTaskList; once true, endRun no longer starts queued tasks.
	 */
	private boolean isExit=false;
	private boolean isExistDbFile=false;//数据库文件是否存在有值
	
	public DownloadTaskList(Context ctx,FeedbackInterface feedbackInterface){
		mContext=ctx;
		this.feedbackInterface=feedbackInterface;
		// The database is open only for the load and closed right after, because getDownloadList
		// hands the rows back within the same call through addTask(Cursor).
		DownDBModel db=new DownDBModel(mContext);
		db.getDownloadList(this);
		db.close();
	}
	/**开始任务列表,最多同时下载3个任务*/
	private synchronized void startTaskList(){
		// Walks the list in order, so earlier tasks get free slots first, and a task whose
		// taskStart returns false takes no slot. Example: with startNumber at 2, the first task
		// that starts raises it to 3 and the next pass breaks out.
		for(DownloadTask task:this){
			if(startNumber<3){
				if(task.taskStart()){
					startNumber++;
					feedbackInterface.feedBack(task.getId());
				}
				
			}else{
				break;
			}
			
		}
		System.out.println("Downloading the number of threads:"+startNumber);
	}
	/**任务等待*/
	private void taskWait(DownloadTask task){
		task.taskWait();
	}
	
	@Override
	public void addTask(Cursor data) {
		// Uses do-while because the caller has already moved the cursor to its first row. Each row
		// becomes a task, and rows in State 1 are put to waiting. The scheduler then runs once for
		// the whole batch.
		do{
			DownloadTask task=new DownloadTask(mContext,this,feedbackInterface);
			task.setId(data.getInt(data.getColumnIndex("_id")));
			task.setImageUrl(data.getString(data.getColumnIndex("ImgUrl")));
			task.setTitle(data.getString(data.getColumnIndex("Title")));
			task.setUrl(data.getString(data.getColumnIndex("Url")));
			task.setType(data.getString(data.getColumnIndex("Type")));
			task.setConnectType(data.getString(data.getColumnIndex("ConnectType")));
			task.setState(data.getInt(data.getColumnIndex("State")));
			task.setFileSize(data.getInt(data.getColumnIndex("Size")));
			task.setDownloadSize(data.getInt(data.getColumnIndex("Downloaded_Size")));
			task.setLocalPath(data.getString(data.getColumnIndex("Local_Path")));
			this.add(task);
			if(task.getState() == 1){
				taskWait(task);
			}
		}while(data.moveToNext());
		startTaskList();
	}
	
	/**添加一条新任务*/
	public void addTask(Bundle bundle) {
		DownloadTask task=new DownloadTask(mContext,this,this.feedbackInterface); 
		task.addBundle(bundle);
		boolean isExistence=task.readInfo();//查询下载任务是否已经在队列中存在
		System.out.println("isExistence="+isExistence);
		// parseInt throws NumberFormatException if the bundle's type is not numeric.
		int taskType=Integer.parseInt(task.getType());
		DownloadSearchInterface dbSearch=new DownloadSearchLocalFile(mContext);
		boolean isExistSDCardFile=dbSearch.matchSameLocalVideo(task.getTitle(),taskType);
		// Type 101 goes ahead without an SD card and every other type needs one. Without a card
		// only a hint is shown, and no feedback code is sent.
		if(101 == taskType ||dbSearch.isExistSDCard()){
			System.out.println(" exist "+"======sdcard has record: "+isExistSDCardFile+"   "+"======= db has record: "+isExistence);
			// A matching local file wins over any queue record: the task is marked 3 and -2 is
			// reported. A queued record reports -2 when its state is 3 and -1 otherwise. Only a
			// new task is saved and reported with -4. Hints stay hidden while
			// DownloadService.getDownAPK() is true.
			if(isExistSDCardFile){
				task.setState(3);
				feedbackInterface.feedBack(-2);
				if(!DownloadService.getDownAPK()){
					Common.setToastHint(mContext, "文件已经存在!");
				}
			}else{
				if(isExistence){
					if(task.getState()==3){
						feedbackInterface.feedBack(-2);
						if(!DownloadService.getDownAPK()){
							Common.setToastHint(mContext, "文件已经存在!");
						}
					}else{
						feedbackInterface.feedBack(-1);
						if(!DownloadService.getDownAPK()){
							Common.setToastHint(mContext, "下载队列中已存在该文件!");
						}
					}
				}else{
					task.saveInfo();//数据库表中不存在该文件  /建立新记录
					// The task is read back after saving so it carries the stored row's values
					// before it is queued and scheduled.
					task.readInfo();
					super.add(task);
					taskWait(task);
					startTaskList();
					feedbackInterface.feedBack(-4);
					if(!DownloadService.getDownAPK()){
						Common.setToastHint(mContext, "文件已添加到下载列表!");
					}
				}
			}
		}else{
			if(!DownloadService.getDownAPK()){
				Common.setToastHint(mContext,"请先插入SD后,再下载文件!");		
			}
		}
		
	}
	
	
	
	/**添加一条新任务到等待队列*/
	@Override
	public void addWait(DownloadTask task) {
		System.out.println(new StringBuilder().append(task.getId()).append(" Wait Download task !!!").append(task.object.toString()).toString());
		taskWait(task);
		// Putting the task back to waiting and rescheduling lets it take a free slot if fewer than
		// three tasks are started.
		startTaskList();
		
		feedbackInterface.feedBack(task.getId());
	}
	
	/**清空所有任务*/
	@Override
	public void emptyTaskList() {
		// Iterates over a copy because taskDelete removes each task from this list, which would
		// break iteration over the list itself.
		for(DownloadTask task:new ArrayList<DownloadTask>(this)){
			taskStop(task);
			taskDelete(task);
		}
		this.clear();
		
	}
	/**线程结束*/
	@Override
	public synchronized void endRun(DownloadTask task) {
		System.out.println(new StringBuilder().append(task.getId()).append(" endRun Download task !!!").append(task.object.toString()).toString());
		// Frees the slot startTaskList took for this task before looking for the next task to
		// start.
		startNumber--;
		feedbackInterface.feedBack(task.getId());
		if(!isExit){
			startTaskList();
		}
		
	}
	
	/**退出下载队列*/
	public void exitDownloadTaskList(){
		this.isExit=true;
		// Tasks are not stopped here; only those in State 1 are put to waiting.
		for(DownloadTask task:this){
			if(task.getState()==1){
				taskWait(task);
			}
		}
	}
	/**所有任务结束
	 * @see com.welderen.softclient.engine.util.download.ActionInterface#taskAllStop()
	 */
	@Override
	public synchronized void taskAllStop() {
		for(DownloadTask task:this){
			// Only tasks in state 0 or 1 are stopped; tasks in any other state are left as they
			// are.
			if(task.getState()==1 ||task.getState()==0){
				taskStop(task);
			}
		}
		
	}
	/**所有任务等待
	 * @see com.welderen.softclient.engine.util.download.ActionInterface#taskAllWait()
	 */
	@Override
	public synchronized void taskAllWait() {
		for(DownloadTask task:this){
			// Every task not in State 1 is put to waiting; tasks in State 1 are left untouched.
			if(!(task.getState() == 1)){
				taskWait(task);
			}
		}

	}
	/**任务完成
	 * @see com.welderen.softclient.engine.util.download.ActionInterface#taskComplete(com.welderen.softclient.engine.util.download.DownloadTask)
	 */
	@Override
	public synchronized void taskComplete(DownloadTask task) {
		System.out.println(new StringBuilder().append(task.getId()).append(" Complete Download task !!!").append(task.object.toString()).toString());
		// Only removes the task from the list; startNumber changes only in endRun.
		this.remove(task);
		feedbackInterface.feedBack(task.getId());
	}
	/**删除任务
	 * @see com.welderen.softclient.engine.util.download.ActionInterface#taskDelete(com.welderen.softclient.engine.util.download.DownloadTask)
	 */
	@Override
	public void taskDelete(DownloadTask task) {
		System.out.println(new StringBuilder().append(task.getId()).append(" Delete Download task !!!").append(task.object.toString()).toString());
		// The task's own remove runs first, outside the lock; only the list removal is
		// synchronized.
		task.remove();
		synchronized (this) {
			this.remove(task);
		}
		feedbackInterface.feedBack(task.getId());
	}
	/**暂停任务
	 * @see com.welderen.softclient.engine.util.download.ActionInterface#taskPause(com.welderen.softclient.engine.util.download.DownloadTask)
	 */
	@Override
	public void taskPause(DownloadTask task) {
		System.out.println(new StringBuilder().append(task.getId()).append(" Pause Download task !!!").append(task.object.toString()).toString());
		task.pause();
		feedbackInterface.feedBack(task.getId());
	}
	/**关闭任务
	 * @see com.welderen.softclient.engine.util.download.ActionInterface#taskStop(com.welderen.softclient.engine.util.download.DownloadTask)
	 */
	@Override
	public void taskStop(DownloadTask task) {
		System.out.println(new StringBuilder().append(task.getId()).append(" Stop Download task !!!").append(task.object.toString()).toString());
		task.stop();
		feedbackInterface.feedBack(task.getId());
	}

}
