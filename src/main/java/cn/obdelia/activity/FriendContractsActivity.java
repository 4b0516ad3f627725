/*
 * Lists contacts from the local contacts table, leaving out rows with status 0 and the user's own
 * phone number, ordered by order_status. initData opens a readable database, starts a
 * ContactsSyncManager sync and loads the list. When the sync reports back through SyncListener,
 * onRefresh queries the table again and swaps the adapter's cursor. A progress bar is shown only
 * when the last recorded contacts read fell on a different calendar day than today. The database
 * and the latest cursor stay open until onDestroy closes them.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.adapter.ContactsAdapter;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.database.DatabaseHelper;
import cn.obdelia.util.ContactsSyncManager;

public class FriendContractsActivity extends BaseActivity implements View.OnClickListener,
	ContactsSyncManager.SyncListener {
	
	private ListView listView;
	private DatabaseHelper dbHelper;
	private ContactsAdapter adapter;
	private SQLiteDatabase database;
	private String selfPhone;
	
	private ProgressBar progressBar;
	
	private ContactsSyncManager syncManager;
	
	/**
	 * Epoch milliseconds; now is taken once in initData and not updated afterwards.
	 */
	private long lastSyncTime, now;
	/**
	 * Day stamps in yyyyMMdd form, compared as strings to tell whether the last read happened on
	 * another day.
	 */
	private String lastSyncDate, todayDate;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_friend_contracts);
		initData();
	}

	private void initData() {
		selfPhone = AppPreferences.getInstance(this).getPhNum("");
		dbHelper = new DatabaseHelper(this);
		database = dbHelper.getReadableDatabase();

		lastSyncTime = AppPreferences.getInstance(this).getReadContractsTime();
		now = System.currentTimeMillis();

		lastSyncDate = DateFormat.format("yyyyMMdd", lastSyncTime).toString();
		todayDate = DateFormat.format("yyyyMMdd", now).toString();
		
		// The listener is registered through a static setter before the sync starts, so this
		// sync's callbacks can reach this activity.
		ContactsSyncManager.setSyncListener(this);
		syncManager = new ContactsSyncManager(this);
		syncManager.sync();
		loadContacts();
	}

	private void loadContacts() {
		// The first call builds the views and adapter; later calls, from onRefresh, only run the
		// query again and swap the cursor.
		if (!loaded) {
			loaded = true;
			
			progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
			
			// Example: a last read at 23:00 yesterday and now at 08:00 today give different day
			// stamps, so the bar shows; a read earlier today leaves it hidden, and so does a
			// last-read time later than now.
			if (now > lastSyncTime && !todayDate.equals(lastSyncDate)) {
				progressBar.setVisibility(View.VISIBLE);
			}
			
			getNavigationLeftButton().setOnClickListener(this);
			
			setTitleText("添加好友");
			listView = (ListView) findViewById(R.id.lv_contacts);
			cursor = database.query("contacts", null, "status!=? and ph_num!=?", new String[]{"0", selfPhone}, null, null, "order_status asc");
			adapter = new ContactsAdapter(this, cursor, true);
			adapter.setDatabase(database);
			adapter.setListView(listView);
			listView.setAdapter(adapter);
		} else {
			// Runs the query only while the database is still open, since onDestroy closes it.
			if (null != database && database.isOpen()) {
				cursor = database.query("contacts", null, "status!=? and ph_num!=?", new String[]{"0", selfPhone}, null, null, "order_status asc");
				// changeCursor closes the previous cursor, so the cursor field holds the only open
				// one for onDestroy to close.
				adapter.changeCursor(cursor);
			}
		}
	}
	
	Cursor cursor;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any RESULT_OK from a started activity triggers a new sync, which reports back through
		// the SyncListener callbacks.
		if (resultCode == RESULT_OK) {
			syncManager.sync();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// Closes the cursor before the database; exceptions while closing are logged so
		// super.onDestroy still runs.
		try {
			if (null != cursor) cursor.close();
			if (null != database) database.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.onDestroy();
	}
	

	private boolean loaded = false;
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.navigation_left_button:
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;
		
		case R.id.rl_invite_code:
			startActivity(new Intent(FriendContractsActivity.this, NewInviteFriendsActivity.class));
			break;
			
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean success = false;
		// The back key finishes with the same slide animation as the navigation button and
		// consumes the event; other keys get the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			
			success = true;
			break;

		default:
			success = super.onKeyDown(keyCode, event);
			break;
		}
		
		return success;
	}

	@Override
	public void onRefresh() {
		loadContacts();
		
		// Hides the progress bar after the list has been queried again.
		if (null != progressBar) progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onRefreshDone() {
		if (null != progressBar) progressBar.setVisibility(View.GONE);
	}
	

	@Override
	public void onRefreshStart() {
	}
}
