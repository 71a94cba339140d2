/*
 * Stores comment records received as JSON arrays in a local SQLite file under the app directory,
 * writing either to first_level_comment or to second_level_comment. The constructor picks the
 * database file from the logged-in user's name, or a shared public name, and copies the bundled
 * raw database there when the file is missing. It must run before insertComments, which opens that
 * file. insertComments inserts each element, keeps the highest comment id seen in shared
 * preferences, and then caches the table's row count there.
 */
package cn.selrivo.android.database;

import android.content.Context;
import android.content.SharedPreferences;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知表信息更新器。接受添加评论的通知信息，并更新本地评论表。 
 * <p>Title: CommentTableUpdater</p>  
 */
public class CommentTableUpdater {

	private Context context;
	private SQLiteDatabase database;
	private SharedPreferences prefs;
	
	// 数据路径信息相关
	private String dbFilePath;
	private static final String dirPath = AppConfig.appDir;
	/**
	 * Static, so the name chosen by the latest constructor call is shared by all instances; each
	 * instance still keeps the path it built in its own dbFilePath.
	 */
	private static String dbFileName = "publicDb";
	
	// 数据库表管理信息相关
	private final String tableName = "comment_table_name";
	/**
	 * Holds the constructor's table argument: "first_level_comment" selects the first-level
	 * branch, any other value the second-level one, and it also names the table counted after
	 * inserting.
	 */
	private String type;
	
	public CommentTableUpdater(Context context, String tableName) {
		this.context = context;
		this.type = tableName;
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
				// read returns -1 at end of stream, which ends the copy; an 8 KB buffer is filled
				// per pass.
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
				// Removing the partly written file makes the next construction find no file and
				// copy again, instead of opening a truncated database.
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
	 * Returns 0 for an empty array without opening the database, 1 after the inserts and count,
	 * and -1 only when the opened database is null.
	 */
	public int insertComments(JSONArray data) {
		int result = -1;
		final int length = data.length();
		Log.i("UpdateLocalNotificationTable", "本次收到的数据长度为：" + length);
		
		if (length > 0) {
			database = context.openOrCreateDatabase(dbFilePath,
					Context.MODE_PRIVATE, null);
			Log.i("UpdateLocalNotificationTable", "数据库打开成功");
			if (database == null) {
				Log.i("UpdateLocalNotificationTable", "数据库不存在");
			} else {
				if (type.equals("first_level_comment")) {
					int i_cid;
					// Starts from the saved maximum, defaulting to -1, so the stored value only
					// grows: with 40 stored and incoming ids 38 and 45, 45 is saved.
					int max_cid = prefs.getInt("last_first_level_cid", -1);
					for (int i = 0; i < length; i++) {
						try {
							JSONObject object = data.getJSONObject(i);
							JSONObject teacher = object.getJSONObject("teacher");
							JSONObject teacherAssert = object.getJSONObject("teacherAssert");
							String cid = teacherAssert.getString("co_ID");
							// The null first value lets SQLite assign the row key; the id and both
							// JSON texts are bound as parameters.
							String sql = "insert into first_level_comment values(null,?,?,?)";
							database.execSQL(sql, new Object[] { cid, teacher.toString(), teacherAssert.toString() });
							
							i_cid = Integer.parseInt(cid);
							if (i_cid > max_cid) {
								max_cid = i_cid;
							}
						} catch (JSONException e) {
							// An element missing teacher, teacherAssert or co_ID is skipped and
							// the loop moves to the next one.
							e.printStackTrace();
						}
					}
					prefs.edit().putInt("last_first_level_cid", max_cid).commit();
					Log.i("UpdateLocalNotificationTable", "最新的一级评论的net_cid为：" + max_cid);
					
					// Counts every row in the table, not just the ones added by this call, and
					// caches the total under first_level_count.
					Cursor cursor = database.query(type, new String[] {"count(*)"}, null, null, null, null, null);
					if (cursor.moveToNext()) {
						int count = cursor.getInt(0);
						Log.i("UpdateLocalNotificationTable", type + "中的记录数目为：" + count);
						prefs.edit().putInt("first_level_count", count).commit();
					}
					cursor.close();
					
				} else {
					int i_cid;
					int max_cid = prefs.getInt("last_second_level_cid", -1);
					for (int i = 0; i < length; i++) {
						try {
							JSONObject object = data.getJSONObject(i);
							// Second-level elements carry the id under the lowercase key co_id and
							// are stored whole as one JSON string beside it.
							String cid = object.getString("co_id");
							String sql = "insert into second_level_comment values(null,?,?)";
							database.execSQL(sql, new Object[] { cid, object.toString() });
							
							i_cid = Integer.parseInt(cid);
							if (i_cid > max_cid) {
								max_cid = i_cid;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					prefs.edit().putInt("last_second_level_cid", max_cid).commit();
					Log.i("UpdateLocalNotificationTable", "最新的二级评论的net_cid为：" + max_cid);
					
					Cursor cursor = database.query(type, new String[] {"count(*)"}, null, null, null, null, null);
					if (cursor.moveToNext()) {
						int count = cursor.getInt(0);
						Log.i("UpdateLocalNotificationTable", type + "中的记录数目为：" + count);
						// Same total-row caching as the first-level branch, under
						// second_level_count.
						prefs.edit().putInt("second_level_count", count).commit();
					}
					cursor.close();
				}
				// The database is opened per call and closed here, so no connection is held
				// between calls.
				database.close();
				result = 1;
			}
		} else {
			result = 0;
		}
		return result;
	}
}
