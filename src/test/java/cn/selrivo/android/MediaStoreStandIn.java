package cn.selrivo.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * The device's media store, as far as the app uses it (register with
 * Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY)): a picked picture's row, whose
 * _data column is the file `picture`, and the scan that starting a camera Intent asks for.
 */
public class MediaStoreStandIn extends ContentProvider {
	public static String picture;

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		String[] columns = projection != null ? projection : new String[] { "_id", "_data" };
		Object[] row = new Object[columns.length];
		for (int i = 0; i < columns.length; i++)
			row[i] = "_data".equals(columns[i]) ? picture : "_id".equals(columns[i]) ? uri.getLastPathSegment() : null;
		MatrixCursor cursor = new MatrixCursor(columns);
		cursor.addRow(row);
		return cursor;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
		return out;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
