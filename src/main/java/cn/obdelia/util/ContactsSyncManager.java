package cn.obdelia.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;

import cn.obdelia.AppPreferences;
import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.common.net.InquiryFriendStatusRequest;
import cn.obdelia.database.DatabaseHelper;
import cn.obdelia.datamodel.Friend;
import cn.obdelia.net.ApiRequests;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import totem.util.LogUtil;
import totem.util.StringUtil;

/**
 * 通讯录同步：读取手机通讯录写入本地 contacts 表，再向服务器查询这些号码中哪些是本应用的用户以及
 * 与当前用户的好友关系（personal/friend_status），把用户信息和关系状态写回 contacts 表。
 * The table keeps one row per phone number; a number that left the phone's contacts is dropped.
 * Progress goes to the single static SyncListener on the main thread: onRefreshStart when a sync
 * begins, onRefresh each time the table changed, onRefreshDone when the sync ends.
 */
public class ContactsSyncManager {

	public interface SyncListener {
		void onRefreshStart();

		void onRefresh();

		void onRefreshDone();
	}

	private static final String TAG = "ContactsSyncManager";

	private static SyncListener syncListener;

	private final Context context;

	public ContactsSyncManager(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Only one listener is kept; setting a new one replaces the old one.
	 */
	public static void setSyncListener(SyncListener listener) {
		syncListener = listener;
	}

	/**
	 * Runs a whole sync: the contacts are read and stored off the main thread, then their relation
	 * to the user is asked from the server.
	 */
	public void sync() {
		if (syncListener != null) {
			syncListener.onRefreshStart();
		}
		new ContactsReadTask().execute();
	}

	/**
	 * 状态对应的排序：接受 → 添加 → 等待验证 → 已添加 → 邀请（非悦播用户）
	 */
	private static int orderOf(int status) {
		switch (status) {
		case 7:
			return 0;
		case 1:
		case 5:
		case 6:
			return 1;
		case 2:
		case 4:
			return 2;
		case 3:
			return 3;
		default:
			return 4;
		}
	}

	/**
	 * 手机号只保留数字，并去掉 86 国家码，例如 "+86 138-0013-8000" 变成 "13800138000"
	 */
	private static String normalize(String number) {
		String digits = number.replaceAll("[^0-9]", "");
		if (digits.length() == 13 && digits.startsWith("86")) {
			digits = digits.substring(2);
		}
		return digits;
	}

	/**
	 * 读取手机通讯录：号码 → 联系人姓名，同一号码只取第一个
	 */
	private Map<String, String> readPhoneContacts() {
		Map<String, String> contacts = new LinkedHashMap<String, String>();
		Cursor cursor = context.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		if (cursor == null) {
			return contacts;
		}
		try {
			while (cursor.moveToNext()) {
				String name = cursor.getString(0);
				String number = cursor.getString(1);
				if (StringUtil.isNullOrEmpty(number)) {
					continue;
				}
				number = normalize(number);
				if (number.length() > 0 && !contacts.containsKey(number)) {
					contacts.put(number, name);
				}
			}
		} finally {
			cursor.close();
		}
		return contacts;
	}

	/**
	 * Brings the table in line with the phone's contacts: names are updated, new numbers come in
	 * as non-users (status 0) until the server says otherwise, and numbers no longer on the phone
	 * are removed. What the server reported earlier for a kept number stays.
	 */
	private void storeContacts(Map<String, String> contacts) {
		SQLiteDatabase database = new DatabaseHelper(context).getWritableDatabase();
		database.beginTransaction();
		try {
			Cursor cursor = database.query("contacts", new String[] { "ph_num" }, null, null, null, null, null);
			try {
				while (cursor.moveToNext()) {
					String number = cursor.getString(0);
					if (!contacts.containsKey(number)) {
						database.delete("contacts", "ph_num=?", new String[] { number });
					}
				}
			} finally {
				cursor.close();
			}
			for (Map.Entry<String, String> contact : contacts.entrySet()) {
				ContentValues values = new ContentValues();
				values.put("name", contact.getValue());
				if (database.update("contacts", values, "ph_num=?", new String[] { contact.getKey() }) == 0) {
					values.put("ph_num", contact.getKey());
					values.put("status", 0);
					values.put("order_status", orderOf(0));
					database.insert("contacts", null, values);
				}
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			database.close();
		}
	}

	/**
	 * Writes the server's answer: the user id, nickname, head image and relation of every number
	 * that belongs to a user.
	 */
	private void storeFriendStatus(List<Friend> friends) {
		SQLiteDatabase database = new DatabaseHelper(context).getWritableDatabase();
		database.beginTransaction();
		try {
			for (Friend friend : friends) {
				if (StringUtil.isNullOrEmpty(friend.getMobile())) {
					continue;
				}
				ContentValues values = new ContentValues();
				values.put("readtvid", "" + friend.getFriend_id());
				values.put("readtvname", friend.getUser_name());
				values.put("imgUrl", friend.getImg_url());
				values.put("status", friend.getStatus());
				values.put("order_status", orderOf(friend.getStatus()));
				database.update("contacts", values, "ph_num=?", new String[] { normalize(friend.getMobile()) });
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			database.close();
		}
	}

	private void requestFriendStatus(final String mobiles) {
		InquiryFriendStatusRequest request = new InquiryFriendStatusRequest();
		request.setMobiles(mobiles);
		ApiRequests.send("personal/friend_status", request, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					BaseResponse response = JSON.parseObject(content, BaseResponse.class);
					if (response == null || !response.isSuccess()) {
						LogUtil.e(TAG, "friend status failed: " + (response == null ? content : response.getMessage()));
						return;
					}
					JSONObject body = JSON.parseObject(content);
					if (body.get("data") != null) {
						storeFriendStatus(JSON.parseArray(body.getString("data"), Friend.class));
					}
					AppPreferences.getInstance(context).setReadContractsTime(System.currentTimeMillis());
					if (syncListener != null) {
						syncListener.onRefresh();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.e(TAG, "friend status request failed: " + error);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (syncListener != null) {
					syncListener.onRefreshDone();
				}
			}
		});
	}

	/**
	 * Reads and stores the contacts in the background; back on the main thread it reports the
	 * refreshed table and asks the server about the numbers, comma separated.
	 */
	private class ContactsReadTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			try {
				Map<String, String> contacts = readPhoneContacts();
				storeContacts(contacts);
				return TextUtils.join(",", contacts.keySet());
			} catch (Exception e) {
				// For example, no permission to read the contacts.
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String mobiles) {
			if (mobiles != null && syncListener != null) {
				syncListener.onRefresh();
			}
			if (mobiles == null || mobiles.length() == 0) {
				if (syncListener != null) {
					syncListener.onRefreshDone();
				}
				return;
			}
			requestFriendStatus(mobiles);
		}
	}
}
