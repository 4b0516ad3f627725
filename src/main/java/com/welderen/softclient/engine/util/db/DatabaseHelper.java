/*
 * Wraps one SQLiteDatabase for a subclass that supplies its name, version, log tag and create
 * statements. open must run first: it builds the inner SQLiteOpenHelper and takes a writable
 * database, which makes that helper run the create batch on first use or on a version rise. Until
 * then mDb is null and every data method fails. The delete and query methods catch and log errors
 * and return 0 or null instead of throwing, but execSQL and update let errors through.
 */
package com.welderen.softclient.engine.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

/**
 * 数据库操作。
 * 
 */
public abstract class DatabaseHelper {
	protected SQLiteDatabase mDb = null;
	protected CreateDBHelper mDbHelper = null;

	public void close() {
		if (mDbHelper != null) {
			Log.i(getTag(), "Close database '" + getDatabaseName() + "'");
			mDbHelper.close();
		}
	}

	abstract protected String[] createDBTables();

	/**
	 * Returns the number of rows removed, or 0 if the delete throws.
	 */
	public int delete(String table, String whereClause, String[] whereArgs) {
		int i = 0;
		try {
			i = mDb.delete(table, whereClause, whereArgs);
		} catch (Exception e) {
			Log.e("DELETE", e.toString());
		}
		return i;
	}
	
	public void deleteAll(final String table) {
	     try {
	        mDb.delete( table, null, null );
	     } catch (final Exception e) {
	     	e.printStackTrace();
	     }
	  }
	/**
	     * 删除数据
	     *
	     * @param table 表名称
	     * @param whereClause where 条件语句
	     * @param whereArgs 条件值
	     * @return
	     */
	    public int deleteValue( final String table, final String whereClause, final String[] whereArgs ) {
	        int i = 0;

	        try {
	            i = this.mDb.delete( table, whereClause, whereArgs );
	        } catch ( final Exception e ) {
	        	e.printStackTrace();
	        }

	        return i;
	    }



	abstract protected String[] dropDBTables();

	public void execSQL(String sql) {
		mDb.execSQL(sql);
	}

	abstract protected String getDatabaseName();

	abstract protected int getDatabaseVersion();

	abstract protected String getTag();

	public long insert(final String table, final ContentValues values) {
		// An empty table name returns -1 without touching the database. This is the same value
		// SQLiteDatabase.insert gives on failure.
		return table.length() > 0 ? mDb.insert(table, "", values) : -1;
	}

	public void open(Context context) {
		Log.i(getTag(), "Open database '" + getDatabaseName() + "'");
		mDbHelper = new CreateDBHelper(context);
		// getWritableDatabase is where CreateDBHelper.onCreate or onUpgrade runs, and a failed
		// create batch is thrown from here.
		mDb = mDbHelper.getWritableDatabase();
	}

	public Cursor query(final String table, final String[] columns,
			final String selection, final String[] selectionArgs,
			final String sortOrder) {
		Cursor cursor = null;

		// An empty table name or column array skips the query and returns null, as does a query
		// that throws. An empty sortOrder becomes null so no ORDER BY is added.
		if (table.length() != 0 && columns.length != 0) {
			String orderby = sortOrder;

			if (TextUtils.isEmpty(sortOrder)) {
				orderby = null;
			}

		 try {
				cursor = this.mDb.query(table, columns, selection, selectionArgs, null, null, orderby);
			} catch (Exception e) {
				Log.e(getTag(), e.toString());
			}
			
		}
		return cursor;
	}
	
	public Cursor query(boolean distinct, final String table,
			final String[] columns, final String selection,
			final String[] selectionArgs, final String sortOrder) {
		Cursor cursor = null;

		if (table.length() == 0 || columns.length == 0) {
			return null;
		}

		String orderby = sortOrder;

		if (TextUtils.isEmpty(sortOrder)) {
			orderby = null;
		}

		try {
			// No GROUP BY, HAVING or LIMIT is applied, and distinct removes duplicate rows across
			// the chosen columns.
			cursor = mDb.query(distinct, table, columns, selection, selectionArgs, null, null, orderby, null);
		} catch (Exception e) {
			Log.e(getTag(), e.toString());
		}

		
		return cursor;
	}

	public Cursor rawQuery(String sql, String[] args){
		Cursor cursor = null;
		try { 
        // Any exception is logged and returns null, so callers must check for null.
        cursor = mDb.rawQuery(sql, args);
		} catch (Exception e) {
			Log.e(getTag(), e.toString());
		}
        
        return cursor;
	}

	public int update(final String table, final ContentValues values,
			final String whereClause, final String[] whereArgs) {
		long id = 0;
		// Acts as an upsert, and the insert uses only values, not the where clause. For example, 3
		// matching rows return 3. No match with an insert giving row id 7 returns 1. No match with
		// a failed insert (-1) returns 0.
		int i = mDb.update(table, values, whereClause, whereArgs);
		if (i == 0) {
			id = mDb.insert(table, "", values);
		}
		return (id > 0) ? 1 : i;
	}

	private class CreateDBHelper extends SQLiteOpenHelper {

		private void executeBatch(final String[] sqlCollection, final SQLiteDatabase db) {
			if (sqlCollection != null) {
				// All statements run in one transaction, so a single failure rolls back the whole
				// batch. The error is logged and thrown on, so SQLiteOpenHelper does not record the
				// new version and the open fails.
				db.beginTransaction();
				try {
					for (final String sql : sqlCollection) {
						db.execSQL(sql);
					}
					db.setTransactionSuccessful();
				} catch (final Exception ex) {
					Log.e(getTag(), ex.getMessage(), ex);
					throw ex;
				} finally {
					db.endTransaction();
				}
			}
		}

		public CreateDBHelper(final Context context) {
			// The outer instance's name and version are read once here. Raising getDatabaseVersion
			// is what triggers onUpgrade on the next open.
			super(context, DatabaseHelper.this.getDatabaseName(), null, DatabaseHelper.this.getDatabaseVersion());
		}

		@Override
		public void onCreate(final SQLiteDatabase db) {
			// A null array from createDBTables runs nothing, yet the database is still created at
			// the current version.
			executeBatch(createDBTables(), db);
		}

		@Override
		public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
				final int newVersion) {
			Log.w(getTag(), "Upgrading database '" + DatabaseHelper.this.getDatabaseName()
					+ "' from version " + oldVersion + " to " + newVersion);
			// Upgrade only reruns the create statements, and dropDBTables is not called. A create
			// that fails, for example on an existing table, rolls back the whole batch and fails the
			// open.
			onCreate(db);
		}
	}
}
