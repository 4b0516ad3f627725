/*
 * Adds a column-name lookup to DatabaseHelper and opens the database as soon as an instance is
 * built. Every other method here passes its arguments straight to the DatabaseHelper version.
 * Subclasses still supply the database name, version, tag and table statements.
 */
package com.welderen.softclient.engine.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * 数据库操作
 * 
 */
public abstract class DB extends DatabaseHelper {

	public DB(Context context) {
		super();
		// open runs inside this constructor, before any subclass constructor body. The subclass's
		// getDatabaseName, getDatabaseVersion and getTag must therefore not rely on the subclass's
		// own fields.
		this.open(context);
	}
	
	@Override
	public int delete(String table, String whereClause, String[] whereArgs) {
		return super.delete(table, whereClause, whereArgs);
	}
	
	@Override
    public void deleteAll( final String table ) {
        super.deleteAll( table );
    }

	@Override
	public int deleteValue(String table, String whereClause, String[] whereArgs) {
		return super.deleteValue(table, whereClause, whereArgs);
	}

	@Override
	public void execSQL(String sql) {
		super.execSQL(sql);
	}
	
	/**
     * 取表字段
     *
     * @param tbs
     * @return
     */
    public String[] getTableFieldName( final String tbs ) {
        final String q = "PRAGMA table_info(" + '"' + tbs + '"' + ')';
        final Cursor cursor = this.mDb.rawQuery( q, null );
        String[] fields = ( String[] )null;

        // A missing table yields no rows, so the result is then null rather than an empty array.
        if ( ( cursor != null ) && ( cursor.getCount() > 0 ) ) {
            int i = 0;
            fields = new String[ cursor.getCount() ];
            cursor.moveToFirst();

            while ( !cursor.isAfterLast() ) {
                fields[ i ] = cursor.getString( cursor.getColumnIndex( "name" ) );
                cursor.moveToNext();
                i++ ;
            }
        }

        if ( cursor != null ) {
            cursor.close();
        }

        return fields;
    }
	
	@Override
	public long insert(String table, ContentValues values) {
		return super.insert(table, values);
	}
	
	@Override
	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String sortOrder) {
		return super.query(table, columns, selection, selectionArgs, sortOrder);
	}

	@Override
	public Cursor query(boolean distinct, String table, String[] columns,
			String selection, String[] selectionArgs, String sortOrder) {
		return super.query(distinct, table, columns, selection, selectionArgs, sortOrder);
	}

	@Override
	public Cursor rawQuery(String sql, String[] args) {
		return super.rawQuery(sql, args);
	}

	@Override
	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		return super.update(table, values, whereClause, whereArgs);
	}
}// end class
