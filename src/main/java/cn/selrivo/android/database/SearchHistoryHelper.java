/*
 * Opens a search-history database of the given name and version, creating a records table with an
 * auto-incrementing id and untyped keyword and time columns; upgrades leave the schema unchanged.
 */
package cn.selrivo.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchHistoryHelper extends SQLiteOpenHelper {

	public SearchHistoryHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table records(id integer primary key autoincrement, keyword, time)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
