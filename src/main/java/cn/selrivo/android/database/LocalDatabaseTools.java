package cn.selrivo.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 本地数据库相关工具类。  
 * <p>Title: LocalDatabaseTools</p>  
 */
public class LocalDatabaseTools {

	// 数据库操作引用
	private static SQLiteDatabase database;
	private static Cursor cursor;

	// 数据库位置相关
	private static final String dirPath = AppConfig.appDir;
	private static String dbFileName = "publicDb";
	private static String dbFilePath = "";
	
	/**
	 * 获取未读通知的数目。
	 * @return 未读通知的数目。 
	 */
	public static int countUnreadNotifications() {
		// Returns 0 when the file could not be prepared and -1 only when opening yields null.
		// Otherwise it returns the unread count summed over both notification tables.
		int result = 0;
		boolean fileReady = prepareDbFile();
		if (fileReady) {
			database = RingApplication.getInstance().openOrCreateDatabase(
					dbFilePath, Context.MODE_PRIVATE, null);
			if (database == null) {
				Log.i("LocalDatabaseTools", "数据库不存在");
				result = -1;
			} else {
				cursor = database.query("user_notification", new String[] { "count(*)" },
						"read = 0", null, null, null, null, null);
				if (cursor.moveToNext()) {
					result = cursor.getInt(0);
					cursor.close();
				}
				// This adds to the first count, so the result covers user and system notifications
				// together.
				cursor = database.query("system_notification", new String[] { "count(*)" },
						"read = 0", null, null, null, null, null);
				if (cursor.moveToNext()) {
					result += cursor.getInt(0);
					cursor.close();
				}
				database.close();
			}
		}
		
		return result;
	}
	
	/**
	 * 标记通知为已读。
	 * @param nFlag 通知类型标识。0-用户通知，1-系统通知。
	 * @param net_nid 通知的net_nid，即通知id。
	 * @return 标记的结果。
	 */
	public static int markNotificationRead(int nFlag, int net_nid) {
		int result = -1;
		// Any nFlag other than 0 selects system_notification.
		String tableName = nFlag == 0 ? "user_notification" : "system_notification";
		boolean fileReady = prepareDbFile();
		if (fileReady) {
			database = RingApplication.getInstance().openOrCreateDatabase(
					dbFilePath, Context.MODE_PRIVATE, null);
			if (database == null) {
				Log.i("LocalDatabaseTools", "数据库不存在");
				result = -1;
			} else {
				ContentValues values = new ContentValues();
				values.put("read", 1);
				// The result is the number of rows whose net_nid matched, so 0 means no such
				// notification.
				result = database.update(tableName, values, "net_nid = ?", new String[] { net_nid + "" });
				if (result == 1) {
					Log.i("LocalDatabaseTools", "更新成功！");
				}
				database.close();
			}
		}
		return result;
	}
	
	/**
	 * 准备好数据库文件。
	 * @return 数据库文件准备的结果。true为成功，false为失败。
	 */
	private static boolean prepareDbFile() {
		boolean result = true;

		// dbFileName is static. When logged out it is reset to "publicDb".
		if (RingApplication.loggedIn) {
			dbFileName = RingApplication.currentUser.getDbName();
		} else {
			dbFileName = "publicDb";
		}

		dbFilePath = dirPath + "/" + dbFileName;

		// An existing file is used as is. The bundled publicdb resource is copied only when the
		// file is missing.
		File dbFile = new File(dbFilePath);
		// 如果数据库文件不存在，进行一次复制操作
		if (!dbFile.exists()) {
			InputStream inputStream = null;
			FileOutputStream outputStream = null;
			try {
				dbFile.createNewFile();
				inputStream = RingApplication
						.getInstance()
						.getResources()
						.openRawResource(R.raw.public_db);
				outputStream = new FileOutputStream(
						dbFilePath);
				byte[] buffer = new byte[8 * 1024];
				int count;
				// read returns -1 at end of stream, which ends the copy.
				while ((count = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, count);
				}
				outputStream.close();
			} catch (FileNotFoundException e) {
				Log.e("LocalDatabaseTools", "文件不存在");
				result = false;
			} catch (IOException e) {
				e.printStackTrace();
				result = false;
				FileUtil.closeQuietly(outputStream);
				dbFile.delete();
			} finally {
				FileUtil.closeQuietly(outputStream);
				FileUtil.closeQuietly(inputStream);
			}
		} else {
			Log.i("LocalDatabaseTools", "数据库已存在！");
		}

		return result;
	}
	
}
