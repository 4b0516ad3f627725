package cn.obdelia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Constant defining update version of database
	 */
	private static final int DATABASE_VERSION = 2;

	/**
	 * Constant defining name of database
	 */
	private static final String DATABASE_NAME = "readtv.db";
	
	/**
	 * constructor
	 * 
	 * @param context
	 *            Context
	 */
	public DatabaseHelper(Context context) {
		// Raise DATABASE_VERSION whenever the schema changes so that onUpgrade runs on existing
		// installs.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
	}

	/**
	 * constructor
	 * 
	 * @param context
	 *            Context
	 * @param name
	 *            String
	 */
	public DatabaseHelper(Context context, String name) {
		// Opens the given name at DATABASE_VERSION.
		this(context, name, DATABASE_VERSION);
		
	}

	/**
	 * constructor
	 * 
	 * @param context
	 *            Context
	 * @param name
	 *            String
	 * @param version
	 *            int
	 */
	public DatabaseHelper(Context context, String name, int version) {
		// Opens the given name at the given version.
		this(context, name, null, version);
	}
	
	/**
	 * constructor
	 * 
	 * @param context
	 *            Context
	 * @param name
	 *            String
	 * @param factory
	 *            SQLiteDatabase.CursorFactory
	 * @param version
	 *            int
	 */	
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		// Uses the name, factory and version it is given.
		super(context, name, factory, version);
		
	}

	/**
	 * This method is called when the database is created
	 * 
	 * @param db
	 *            SQLiteDatabase
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//数据缓存表
		db.execSQL("create table dataCache(" + "dataType text," + "data text," 
				+ "channelId text," + "expireTime date)");
		
		//通讯录表
		db.execSQL("create table contacts(" + "_id INTEGER PRIMARY KEY,"
				+ "name TEXT," + "ph_num TEXT," + "readtvid TEXT,"
				+ "readtvname TEXT," + "imgUrl TEXT," + "status INTEGER,"
				+ "order_status INTEGER)");
	}

	/**
	 * This method is called when the database is upgraded
	 * 
	 * @param db
	 *            SQLiteDatabase
	 * @param oldVersion
	 *            int
	 * @param newVersion
	 *            int
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version 1 database had only dataCache, so upgrading adds contacts. This definition
		// must stay identical to the one in onCreate. Any other old version is left unchanged.
		if (newVersion > oldVersion) {
			switch (oldVersion) {
			case 1:
				db.execSQL("create table contacts(" + "_id INTEGER PRIMARY KEY,"
						+ "name TEXT," + "ph_num TEXT," + "readtvid TEXT,"
						+ "readtvname TEXT," + "imgUrl TEXT," + "status INTEGER,"
						+ "order_status INTEGER)");
				break;
			default:
				break;
			}
		}
	}
}
