/*
 * Keeps the local user and system notification tables in the per-user SQLite file in step with
 * JSON arrays from the server, and flags rows as deleted. The constructor resolves the database
 * path the same way as CommentTableUpdater and copies the bundled raw database there when the file
 * is missing. Each public method then opens that file and writes either to user_notification or to
 * system_notification, based on the table name given at construction. It then closes the file and
 * returns 1.
 */
package cn.selrivo.android.database;

import android.content.Context;
import android.content.SharedPreferences;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationTableUpdater {

	private Context context;
	private SQLiteDatabase database;
	private SharedPreferences prefs;
	
	// 数据路径信息相关
	private String dbFilePath;
	private static final String dirPath = AppConfig.appDir;
	/**
	 * Static, so it is shared by all instances; the constructor overwrites it each time, but each
	 * instance uses its own dbFilePath.
	 */
	private static String dbFileName = "publicDb";
	 
	// 数据库表管理信息相关
	private String tableName;
	
	public NotificationTableUpdater(Context context, String tableName) {
		this.context = context;
		this.tableName = tableName;
		this.prefs = this.context.getSharedPreferences("raying_preferences", Context.MODE_PRIVATE);
		
		if (RingApplication.loggedIn) {
			dbFileName = RingApplication.currentUser.getDbName();
		} else {
			dbFileName = "publicDb";
		}
		dbFilePath = dirPath + "/" + dbFileName;

		File dbFile = new File(dbFilePath);
		// 如果数据库文件不存在，进行一次复制操作
		if (!dbFile.exists()) {
			InputStream inputStream = null;
			FileOutputStream outputStream = null;
			try {
				dbFile.createNewFile();
				inputStream = context
						.getResources()
						.openRawResource(R.raw.public_db);
				outputStream = new FileOutputStream(
						dbFilePath);
				byte[] buffer = new byte[8 * 1024];
				int count;
				while ((count = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, count);
				}
				Log.i("UpdateLocalNotificationTable", "数据库复制成功");
				outputStream.close();
			} catch (FileNotFoundException e) {
				Log.e("UpdateLocalNotificationTable", "文件不存在");
			} catch (IOException e) {
				e.printStackTrace();
				FileUtil.closeQuietly(outputStream);
				// Deleting the partial copy lets a later construction retry the copy rather than
				// use a truncated file.
				dbFile.delete();
			} finally {
				FileUtil.closeQuietly(outputStream);
				FileUtil.closeQuietly(inputStream);
			}
		} else {
			Log.i("UpdateLocalNotificationTable", "数据库已存在！");
		}
	}
	
	/**
	 * 标示通知状态为已删除。
	 * @param net_nid 通知id。 
	 * @return 标记结果。 
	 */
	public int markNotificationDeleted(int net_nid) {
		database = context.openOrCreateDatabase(dbFilePath, Context.MODE_PRIVATE, null);
		Log.i("UpdateLocalNotificationTable", "数据库打开成功");
		if (database == null) {
			Log.i("UpdateLocalNotificationTable", "数据库不存在");
		}
		// Any table name other than user_notification updates system_notification.
		if (tableName.equals("user_notification")) {
			// net_nid is an int concatenated into the statement, e.g. 17 gives "update
			// user_notification set deleted=1 where net_nid=17".
			String sql = "update user_notification set deleted=1 where net_nid=" + net_nid;
			database.execSQL(sql);
		} else {
			String sql = "update system_notification set deleted=1 where net_nid=" + net_nid;
			database.execSQL(sql);
		}
		Log.i("UpdateLocalNotificationTable", "标记删除成功");
		database.close();
		return 1;
	}
	
	/**
	 * 插入通知到本地数据库。
	 * @param notificationArr 一组通知的内容。 
	 * @return 更新的结果。 
	 */
	public int insertNotifications(JSONArray notificationArr) {
		database = context.openOrCreateDatabase(dbFilePath, Context.MODE_PRIVATE, null);
		Log.i("UpdateLocalNotificationTable", "数据库打开成功");
		if (database == null) {
			Log.i("UpdateLocalNotificationTable", "数据库不存在");
		}
		
		if (tableName.equals("user_notification")) {
			int nid = 0;
			// Defaults to 0 when nothing is saved, so every positive n_id passes the check below.
			int last_user_nid = prefs.getInt("last_user_nid", 0);
			int length = notificationArr.length();
			JSONObject notification = null;
			for (int i = 0; i < length; i++) {
				try {
					notification = notificationArr.getJSONObject(i);
					nid = notification.getInt("n_id");
					// The loop ends at the first element whose n_id is not above the saved id, so
					// later elements are never inserted: with 10 saved and ids 12, 9, 15, only 12
					// is inserted.
					if (nid <= last_user_nid) {
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// An element that can't be read or lacks n_id is skipped without ending the
					// loop.
					continue;
				}
				// Row layout: a generated key, the notification id, the bound JSON text, then two
				// columns set to 0.
				String sql = "insert into " + tableName + " values (NULL," + nid + ",?,0,0)";
				database.execSQL(sql, new Object[] { notification.toString() });
			}
		} else {
			int nid = 0;
			int last_system_nid = prefs.getInt("last_system_nid", 0);
			int length = notificationArr.length();
			JSONObject notification = null;
			for (int i = 0; i < length; i++) {
				try {
					notification = notificationArr.getJSONObject(i);
					nid = notification.getInt("n_id");
					if (nid <= last_system_nid) {
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					continue;
				}
				// Same row layout and stop rule as the user branch, checked against
				// last_system_nid.
				String sql = "insert into system_notification values (NULL," + nid + ",?,0,0)";
				database.execSQL(sql, new Object[] { notification.toString() });
			}
		}
		
		Log.i("UpdateLocalNotificationTable", "插入成功");
		database.close();
		// Returns 1 no matter how many elements were inserted, including none.
		return 1;
	}
}
