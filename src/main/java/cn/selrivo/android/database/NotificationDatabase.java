/*
 * Pages stored notifications out of the local SQLite file in two shapes, Notification2 and
 * Notification objects, both built from the same json column. The constructor fixes the per-user
 * or public file path and seeds it from public_db when it is missing. Each getter opens the
 * database, selects non-deleted rows ordered by net_nid with an offset-and-count limit, copies the
 * read column onto each object, and closes the database. Both getters return null rather than an
 * empty list when no row matches.
 */
package cn.selrivo.android.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.Notification;
import cn.selrivo.android.model.Notification2;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationDatabase {

    private static final String DB_DIR = AppConfig.appDir;
    /**
     * Static. The user alias while logged in, reset to "publicDb" when logged out.
     */
    private static String DB_NAME = "publicDb";
    /**
     * Fixed at construction; each getter reopens the database at this path.
     */
    private String dbPath;

    private SQLiteDatabase database;
    private Context context;
    private Cursor cursor;
    /**
     * Given by the caller; both getters read this table.
     */
    private String tableName;

    public NotificationDatabase(Context context, String tableName) {
        this.context = context;

        this.tableName = tableName;
        if(RingApplication.loggedIn) {
            DB_NAME = RingApplication.currentUser.getUserId();
        } else {
            DB_NAME = "publicDb";
        }
        dbPath = DB_DIR + "/" + DB_NAME;

        File file = new File(dbPath);
        // Unlike the other database classes, this copy also deletes the file after a
        // FileNotFoundException. A copy that fails with either kind of IOException therefore
        // leaves no file behind, and the next construction tries again.
        if(!file.exists()) {
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                file.createNewFile();
                inputStream = context.getResources().openRawResource(R.raw.public_db);
                outputStream = new FileOutputStream(dbPath);
                byte[] buffer = new byte[8192];
                int count = 0;
                // 开始复制数据库
                while((count = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer,0,count);
                }
                Log.i("UpdateLocalNotificationTable","数据库复制成功");
            } catch (FileNotFoundException e) {
                Log.e("UpdateLocalNotificationTable","文件不存在");
                file.delete();
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
            } finally {
                FileUtil.closeQuietly(outputStream);
                FileUtil.closeQuietly(inputStream);
            }
        } else {
            Log.i("UpdateLocalNotificationTable","数据库已存在！");
        }
    }

    /**
     * Returns at most count non-deleted notifications, starting at offset start in ascending
     * net_nid order, or null when no row matches.
     */
    public List<Notification2> getNotifications(int start, int count){
        List<Notification2> list = null;
        database = context.openOrCreateDatabase(dbPath,Context.MODE_PRIVATE,null);
        Log.i("UpdateLocalNotificationTable","数据库打开成功");
        if(database == null) {
            Log.i("UpdateLocalNotificationTable","数据库不存在");
        }
        // Only logged; the query that runs is built by database.query below.
        String sql = "select array from "+tableName+" order by net_nid asc limit "+start+","+count;
        Log.i("UpdateLocalNotificationTable","sql语句为：" + sql);

        String selection = "deleted=0";
        // The limit string "start,count" is SQLite's offset,count form. Example: start 20 and
        // count 10 return the 21st to 30th matching rows.
        cursor = database.query(tableName, new String[]{"net_nid",  "json", "read" }, selection, null, null, null, "net_nid asc", start + "," + count);
        if(cursor!=null && cursor.getCount()>0){
            Log.i("UpdateLocalNotificationTable","读取数据库成功！");
            list = new ArrayList<Notification2>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String json = cursor.getString(1);      //读出json这个字段
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                    Notification2 notification = new Notification2(jsonObject);
                    // read is stored as an integer; only 1 counts as read.
                    notification.setRead(cursor.getInt(2)==1);      //读取read，存入属性
                    Log.i("UpdateLocalNotificationTable","read="+cursor.getInt(2));
                    list.add(notification);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                cursor.moveToNext();
            }
        } else {
            Log.i("UpdateLocalNotificationTable","cursor为null");
        }
        cursor.close();
        database.close();
        return list;
    }

    /**
     * Same query and paging as getNotifications, but it builds Notification objects from the json
     * column.
     */
    public List<Notification> getNotices(int start, int count){
        List<Notification> list = null;
        database = context.openOrCreateDatabase(dbPath,Context.MODE_PRIVATE,null);
        Log.i("UpdateLocalNotificationTable","数据库打开成功");
        if(database == null) {
            Log.i("UpdateLocalNotificationTable","数据库不存在");
        }
        String sql = "select array from "+tableName+" order by net_nid asc limit "+start+","+count;
        Log.i("UpdateLocalNotificationTable","sql语句为：" + sql);

        String selection = "deleted=0";
        cursor = database.query(tableName, new String[]{"net_nid",  "json", "read" }, selection, null, null, null, "net_nid asc", start + "," + count);
        if(cursor!=null && cursor.getCount()>0){
            Log.i("UpdateLocalNotificationTable","读取数据库成功！");
            list = new ArrayList<Notification>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String json = cursor.getString(1);      //读出json这个字段
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                    Notification notification = new Notification(jsonObject);
                    notification.setRead(cursor.getInt(2)==1);      //读取read，存入属性
                    Log.i("UpdateLocalNotificationTable","read="+cursor.getInt(2));
                    list.add(notification);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                cursor.moveToNext();
            }
        } else {
            Log.i("UpdateLocalNotificationTable","cursor为null");
        }
        cursor.close();
        database.close();
        return list;
    }
}
