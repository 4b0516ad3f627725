/*
 * Wraps a DownDB handle for the download table and for tables filled from parsed DataInterface
 * data. Reads copy the columns of downloadTable into DownloadTask objects, and State 3 separates
 * finished rows from the rest. Writes turn a Bundle or a DataInterface into ContentValues through
 * the two entryData helpers. The handle is opened in the constructor and released with close,
 * which is the only method that checks whether opening succeeded. savePact wraps a whole batch of
 * rows in one transaction.
 */
package com.welderen.softclient.engine.util.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.welderen.softclient.engine.util.container.DataInterface;
import com.welderen.softclient.engine.util.container.DataInterfaceList;
import com.welderen.softclient.engine.util.download.DownloadConfig;
import com.welderen.softclient.engine.util.download.DownloadTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 数据库接口.
 */

public class DownDBModel{
	private Context mContext;
	/**
	 * Stays null if every open attempt in openDatabase failed.
	 */
	private DownDB mDb;
	
	public	DownDBModel(Context context){
		mContext=context;
		openDatabase();
	}
	/**
	 * 实例化ContentValues type为Bundle
	 * @param bundle
	 */
	private void entryData(Bundle bundle,ContentValues record){
		// Every key is read with getString, so each value goes into the record as a string.
		Iterator iterator=bundle.keySet().iterator();
		while(iterator.hasNext()){
			String key=(String) iterator.next();
			record.put(key, bundle.getString(key));
		}
	}
	/**
	 * 实例化ContentValues type为 DataInterface
	 * @param data
	 */
	private void entryData(DataInterface data,ContentValues record){
		String key;
		Object val;
		Iterator<Map.Entry<String, Object>> iterator=data.getIterator();
		while(iterator.hasNext()){
			Map.Entry<String, Object> entry=iterator.next();
			key=entry.getKey();
			val=entry.getValue();
			// Dashes in keys become underscores to match column names; for example, a key
			// Downloaded-Size is stored under Downloaded_Size. Any value that is not a String is
			// written as an empty string.
			record.put(key.replaceAll("-", "_"), val instanceof String ? (String)val: "");
		}
	}
	/**
	 * 分析规则，将数据保存到数据中
	 * @param data
	 */
	private void savePactData(DataInterface data){
		// The node name is used as the table name. Nodes without one, and tables whose columns
		// can't be listed, are skipped.
		String table=(String) data.getNodeName();
		if(table != null){
			String[] FieldNames=mDb.getTableFieldName(table);
			if(FieldNames != null){
				ContentValues record=new ContentValues();//临时变量,用于对应表中的一个项/行
				String val;
				// Only the table's own columns are copied, and empty values are left out so those
				// columns are not written. If nothing is left, no row is inserted.
				for(int i=FieldNames.length-1;i >= 0;i--){
					String key=FieldNames[i];
					val=data.getString(FieldNames[i]);
					if(!val.equals("")){
						record.put(key, val);
					}
				}
				if(record.size() > 0)
					mDb.insert(table,record);
			}
		}
	}
	
	/**
	 * 关闭数据库
	 */
	public void close(){
		if(mDb != null)
			mDb.close();
	}
	
	/**
	 * 删除一条数据
	 */
	public void deleteDbTableRecord(String table,String whereClause,String[] whereArgs){
		mDb.deleteValue(table, whereClause, whereArgs);
	}
	
	/**
	 * 在下载表中删除所有未完成的记录.
	 */
	public void deleteDownloadList(){
		// Removes every row whose State is not 3, leaving only finished downloads.
		mDb.deleteValue("downloadTable", "State"+"!=?",
				new String[]{String.valueOf(3)});
	}
	
	/**
	 * 在下载表中删除一条记录.
	 */
	public void deleteDownloadTask(DownloadTask task){
		// Matches by Url, so every row with that Url is removed.
		mDb.deleteValue("downloadTable", "Url"+"=?", 
				new String[]{task.getUrl()});
	}
	
	/**
	 * 删除表内所有内容
	 */
	public void emptyTable(String table){
		// A null where clause deletes every row of the table.
		mDb.deleteValue(table, null, null);
	}
	
	
	/**
	 * 取得表中所有下载数据.
	 */
	public List<DownloadTask> getAllDownloadedItem(List<DownloadTask> downloadTaskList){
		// Appends rows of every state to the caller's list and returns that same list.
		List<DownloadTask> list=downloadTaskList;
		Cursor data=mDb.query("downloadTable", DownloadConfig.DOWNLOAD_PROJECTION, null, null, null);
		if(data!=null && data.moveToFirst()){
			do {
				DownloadTask task=new DownloadTask(mContext);
				task.setId(data.getInt(data.getColumnIndex("_id")));
				task.setImageUrl(data.getString(data.getColumnIndex("ImgUrl")));
				task.setTitle(data.getString(data.getColumnIndex("Title")));
				task.setUrl(data.getString(data.getColumnIndex("Url")));
				task.setType(data.getString(data.getColumnIndex("Type")));
				task.setState(data.getInt(data.getColumnIndex("State")));//下载状态
				task.setConnectType(data.getString(data.getColumnIndex("ConnectType")));
				task.setDownloadedFileSize(data.getInt(data.getColumnIndex("Size")));
				task.setDownloadedSize(data.getInt(data.getColumnIndex("Downloaded_Size")));
				task.setLocalPath(data.getString(data.getColumnIndex("Local_Path")));
				list.add(task);
			}while(data.moveToNext());
		}
		if(data!=null)
			data.close();
		return list;
	}
	
	/**
	 * 取得表中对应TITLE值的一条数据.
	 */
	public boolean getDownloadItem(DownloadTask task){
		boolean tag=false;
		// Only the first row with this title is used, and State is not copied. Returns true when a
		// row was found.
		Cursor cursor=mDb.query("downloadTable", DownloadConfig.DOWNLOAD_PROJECTION, "Title"+"=?", 
				new String[]{task.getTitle()}, null);
		if(cursor!=null && cursor.moveToFirst()){
			tag=true;
			task.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			task.setImageUrl(cursor.getString(cursor.getColumnIndex("ImgUrl")));
			task.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
			task.setUrl(cursor.getString(cursor.getColumnIndex("Url")));
			task.setType(cursor.getString(cursor.getColumnIndex("Type")));
			task.setConnectType(cursor.getString(cursor.getColumnIndex("ConnectType")));
			task.setFileSize(cursor.getInt(cursor.getColumnIndex("Size")));
			task.setDownloadSize(cursor.getInt(cursor.getColumnIndex("Downloaded_Size")));
			task.setLocalPath(cursor.getString(cursor.getColumnIndex("Local_Path")));
		}
		if(cursor!=null)
			cursor.close();
		return tag;
		
	}
	/**
	 * 取出下载列表.
	 */
	public void getDownloadList(DownloadTask.TaskInterface db){
		//查询条件
		Cursor cursor=mDb.query("downloadTable", DownloadConfig.DOWNLOAD_PROJECTION, "State"+"!=?", 
				new String[]{String.valueOf(3)}, null);
		// addTask reads rows with a do-while, so the cursor must already be on its first row. The
		// cursor is closed on return, so the callee must finish with it before then.
		if(cursor != null && cursor.moveToFirst()){
			db.addTask(cursor);
		}
		if(cursor!=null)
			cursor.close();
	}
	
	
	
	/**
	 * 获取表中已经下载完成的数据.
	 */
	public List<DownloadTask>  getDownloadedItem(){
		// Builds a fresh list of the rows in State 3.
		Cursor data=mDb.query("downloadTable", DownloadConfig.DOWNLOAD_PROJECTION, "State"+"=?", 
				new String[]{String.valueOf(3)}, null);
		List<DownloadTask> list=new ArrayList<DownloadTask>();
		if(data!=null && data.moveToFirst()){
			do {
				DownloadTask task=new DownloadTask(mContext);
				task.setId(data.getInt(data.getColumnIndex("_id")));
				task.setImageUrl(data.getString(data.getColumnIndex("ImgUrl")));
				task.setTitle(data.getString(data.getColumnIndex("Title")));
				task.setUrl(data.getString(data.getColumnIndex("Url")));
				task.setType(data.getString(data.getColumnIndex("Type")));
				task.setConnectType(data.getString(data.getColumnIndex("ConnectType")));
				task.setDownloadedFileSize(data.getInt(data.getColumnIndex("Size")));
				task.setDownloadedSize(data.getInt(data.getColumnIndex("Downloaded_Size")));
				task.setLocalPath(data.getString(data.getColumnIndex("Local_Path")));
				list.add(task);
			}while(data.moveToNext());
		}
		if(data!=null)
			data.close();
		return list;
	}
	/**
	 * 获取表中已经下载完成的数据.
	 */
	public List<DownloadTask>  getDownloadedItem(List<DownloadTask> taskList){
		// Runs the same query as above, but appends to the given list and returns it.
		Cursor data=mDb.query("downloadTable", DownloadConfig.DOWNLOAD_PROJECTION, "State"+"=?", 
				new String[]{String.valueOf(3)}, null);
		List<DownloadTask> list=taskList;
		if(data!=null && data.moveToFirst()){
			do {
				DownloadTask task=new DownloadTask(mContext);
				task.setId(data.getInt(data.getColumnIndex("_id")));
				task.setImageUrl(data.getString(data.getColumnIndex("ImgUrl")));
				task.setTitle(data.getString(data.getColumnIndex("Title")));
				task.setUrl(data.getString(data.getColumnIndex("Url")));
				task.setType(data.getString(data.getColumnIndex("Type")));
				task.setConnectType(data.getString(data.getColumnIndex("ConnectType")));
				task.setDownloadedFileSize(data.getInt(data.getColumnIndex("Size")));
				task.setDownloadedSize(data.getInt(data.getColumnIndex("Downloaded_Size")));
				task.setLocalPath(data.getString(data.getColumnIndex("Local_Path")));
				list.add(task);
			}while(data.moveToNext());
		}
		if(data!=null)
			data.close();
		return list;
	}
	
	
	/**
	 * 获取插入表的默认字段 return 字段值数组
	 */
	public String[] getTableField(String table){
		StringBuilder sql=new StringBuilder().append("PRAGMA table_info(\"").append(table).append("\")");
		Cursor cursor=mDb.rawQuery(sql.toString(), null);
		String[] strings=((String[])null);
		if(cursor != null && cursor.getCount() >0){
			int i=0;
			strings=new String[cursor.getCount()];
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				strings[i]=cursor.getString(cursor.getColumnIndex("name"));
				cursor.moveToNext();
				i++;
			}
		}
		if(cursor!=null){
			cursor.close();
		}
		return strings;
		
	}
	
	/**
	 * 判断文件是否存在记录.
	 */
	public boolean isExistFile(DownloadTask task){
		boolean isExist=false;
		Cursor cursor=mDb.query("downloadTable", DownloadConfig.DOWNLOAD_PROJECTION, "Title"+"=?", 
				new String[]{task.getTitle()}, null);
		if(cursor!=null && cursor.moveToFirst()){
			task.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			task.setImageUrl(cursor.getString(cursor.getColumnIndex("ImgUrl")));
			task.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
			task.setUrl(cursor.getString(cursor.getColumnIndex("Url")));
			task.setType(cursor.getString(cursor.getColumnIndex("Type")));
			task.setConnectType(cursor.getString(cursor.getColumnIndex("ConnectType")));
			// Counts as existing only when Size equals Downloaded_Size: 500 and 500 gives true,
			// 500 and 320 gives false, and a row with both at 0 also gives true. The task's fields
			// are filled whenever a row is found, even when false is returned.
			if(cursor.getInt(cursor.getColumnIndex("Size")) == cursor.getInt(cursor.getColumnIndex("Downloaded_Size"))){
				isExist=true;
			}
		}
		if(cursor!=null)
			cursor.close();
		return isExist;
		
	}
	
	/**
	 * 打开一个数据库,最多尝试3次
	 */
	public void  openDatabase(){
		
		try {
			int retry=0;
			// Makes up to three attempts. A failure leaves mDb null and the loop tries again;
			// after three failures mDb stays null.
			while(mDb == null && retry < 3){
				try {
					mDb=new DownDB(mContext);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				retry++;
			}
		} catch (Exception exception) {
			exception.printStackTrace();			
		}
	}
	
	/**
	 * 根据传入的参数，分析Hash，返回一个Key 的数组.
	 * @param data			DataInterface
	 * @return String[]		Key 的数组	
	 */
	public String[] ruleDataToArray(DataInterface data){
		// The array is sized from getSize. If the iterator yields fewer entries, the tail stays
		// null; extra entries are ignored.
		String[] key=new String[data.getSize()];
		Iterator<Map.Entry<String, Object>> iterator=data.getIterator();
		int i=0;
		while(iterator.hasNext() && i<key.length){
			Map.Entry<String, Object> entry=iterator.next();
			key[i++]=entry.getKey();
		}
		return key;
	}
	/**
	 * 存放一条静态页的数据到数据库中.
	 * @param table		表名称
	 * @param data		内容值
	 * @return int		
	 */
	public int saveBundle(String table,Bundle data){
		int id;
		ContentValues rule= new ContentValues();
		entryData(data,rule);
		// With no where clause the update applies to every row of the table. The caller's bundle
		// is emptied afterwards.
		id=mDb.update(table,rule,null,null);
		data.clear();
		rule.clear();
		return id;
	}
	
	/**
	 * 存放一条数据到数据库中.
	 * @param task 	DownloadTask
	 */
	public void saveDownloadInfo(DownloadTask task){
		ContentValues rule=new ContentValues();
		entryData(task, rule);
		// _id is dropped so the stored key is not rewritten, and the row is found by Url and Title
		// together.
		rule.remove("_id");
		String[] whereArgs={task.getUrl(),task.getTitle()};
		mDb.update("downloadTable", rule, "Url"+"=? and "+"Title"+"=?", whereArgs);
	}
	
	/**
	 * 存储一包已经排好队的数据.
	 * @param data 	DataInterface
	 */
	public void savePact(DataInterface data){
		if(data==null){
			throw new NullPointerException(" DBInterface.getDBField () can not be Null!!");
		}else{//组成数据包的ContentValues
			long time=System.currentTimeMillis();
			Object val;
			boolean succeeded=false;
			try {
				// BEGIN opens one transaction for the whole batch. Only values that are a
				// DataInterface (one row) or a DataInterfaceList (one row per child) are saved;
				// other values are ignored.
				mDb.execSQL("BEGIN");
				Iterator<Map.Entry<String, Object>> iterator=data.getIterator();
				while(iterator.hasNext()){
					Map.Entry<String, Object> entry=iterator.next();
					val=entry.getValue();
					if(val instanceof DataInterface){
						savePactData((DataInterface)val);
					}else if(val instanceof DataInterfaceList){
						Iterator<DataInterface> datachildList=((DataInterfaceList)val).iterator();
						while(datachildList.hasNext()){
							DataInterface datachild=datachildList.next();
							savePactData(datachild);
							
						}
					}
					
				}
				
				// Reached only when the loop finished without throwing; an exception still
				// propagates after the rollback in finally.
				succeeded=true;
			} finally{
				// Commits only when every row was saved; otherwise the transaction is rolled back.
				mDb.execSQL(succeeded ? "COMMIT" : "ROLLBACK");
				System.out.println("Time-consuming database operations:"+(System.currentTimeMillis()-time));
			}
		}
	}
	/**
	 * 存放一条数据到数据库中.
	 * @param table 	表名称
	 * @param data
	 */	
	public void saveXMLRuleData(String table,DataInterface data){
		ContentValues rule=new ContentValues();
		entryData(data,rule);
		// Inserted as one row without checking the table's columns, unlike savePactData.
		mDb.insert(table, rule);
	}
	
}
