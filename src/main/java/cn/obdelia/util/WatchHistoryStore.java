package cn.obdelia.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.obdelia.App;
import cn.obdelia.common.net.WatchHistoryRequest;
import cn.obdelia.database.DatabaseHelper;
import cn.obdelia.datamodel.WatchHistory;
import cn.obdelia.net.ApiClient;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/**
 * 本地观看历史：保存在 dataCache 表中 dataType 为 "2" 的行，每个频道一行（channelId 列），
 * data 列是该频道节目的 JSON。按最近观看在前分页读取。
 */
public class WatchHistoryStore {

	static final String DATA_TYPE = "2";

	/** 已读出的条数，-1 表示还没有读 */
	private static int offset = -1;

	public static void setOffset(int value) {
		offset = value;
	}

	/**
	 * 记录观看了频道 channelId：先取该频道当前播出的节目，取到后保存（同一频道只保留最近一次）
	 */
	public static void record(String channelId) {
		WatchHistoryRequest request = new WatchHistoryRequest();
		request.setChannel_id(channelId);
		ApiClient.post("mainpage/cur_progs_by_channel", request,
				new WatchHistoryResponseHandler(channelId));
	}

	static void save(WatchHistory history) {
		SQLiteDatabase db = new DatabaseHelper(App.getContext()).getWritableDatabase();
		try {
			db.delete("dataCache", "dataType=? and channelId=?",
					new String[] { DATA_TYPE, history.getChannelId() });
			ContentValues values = new ContentValues();
			values.put("dataType", DATA_TYPE);
			values.put("channelId", history.getChannelId());
			values.put("data", JSON.toJSONString(history));
			db.insert("dataCache", null, values);
		} finally {
			db.close();
		}
	}

	/**
	 * 从最近的一条开始读 pageSize 条
	 */
	public static ArrayList<WatchHistory> loadFirstPage(int pageSize) {
		offset = 0;
		return loadNextPage(pageSize);
	}

	/**
	 * 接着上次读到的位置再读 pageSize 条，读完时返回空列表
	 */
	public static ArrayList<WatchHistory> loadNextPage(int pageSize) {
		if (offset < 0) {
			offset = 0;
		}
		ArrayList<WatchHistory> histories = new ArrayList<WatchHistory>();
		SQLiteDatabase db = new DatabaseHelper(App.getContext()).getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query("dataCache", new String[] { "data" }, "dataType=?",
					new String[] { DATA_TYPE }, null, null, "rowid desc",
					offset + "," + pageSize);
			while (cursor.moveToNext()) {
				histories.add(JSON.parseObject(cursor.getString(0), WatchHistory.class));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		offset += histories.size();
		return histories;
	}

	public static void clearAllWatchHistory() {
		SQLiteDatabase db = new DatabaseHelper(App.getContext()).getWritableDatabase();
		try {
			db.delete("dataCache", "dataType=?", new String[] { DATA_TYPE });
		} finally {
			db.close();
		}
		offset = -1;
	}
}
