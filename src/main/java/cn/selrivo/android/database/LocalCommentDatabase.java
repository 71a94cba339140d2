/*
 * Reads locally cached teacher comments and second-level comment items from a per-user SQLite
 * file, one page at a time. The constructor fixes the file path from the login state and seeds the
 * file from public_db when it is missing. Each read method opens the database, runs one bounded
 * query on the table given at construction, parses the JSON columns into model objects, and closes
 * the database again, so one instance can serve many pages. Both read methods also update a static
 * end-of-data flag in RingApplication that the paging caller reads.
 */
package cn.selrivo.android.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.model.TeacherComment;
import cn.selrivo.android.model.TeacherDetail;
import cn.selrivo.android.model.TopComment;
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

public class LocalCommentDatabase {

    private static final String DB_DIR = AppConfig.appDir;
    /**
     * Static. The user alias while logged in, reset to "publicDb" when logged out.
     */
    private static String DB_NAME = "publicDb";
    /**
     * Fixed at construction; the read methods reopen the database at this path on each call.
     */
    private String dbPath;

    private SQLiteDatabase database;
    private Context context;
    private Cursor cursor;
    /**
     * Chosen by the caller, so the same class reads whichever comment table it is given.
     */
    private String tableName;

    /**
     * Needs RingApplication.currentUser set whenever loggedIn is true, since the user id names the
     * file.
     */
    public LocalCommentDatabase(Context context, String tableName) {
        this.context = context;
        this.tableName = tableName;
        if(RingApplication.loggedIn) {
            DB_NAME = RingApplication.currentUser.getUserId();
        } else {
            DB_NAME = "publicDb";
        }
        dbPath = DB_DIR + "/" + DB_NAME;

        File file = new File(dbPath);
        // Copies the bundled database only when no file exists. An existing file is used as it
        // is; a failed copy deletes its partial file.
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
                Log.i("GetLocalComment","数据库复制成功");
            } catch (FileNotFoundException e) {
                Log.e("GetLocalComment","文件不存在");
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
            } finally {
                FileUtil.closeQuietly(outputStream);
                FileUtil.closeQuietly(inputStream);
            }
        } else {
            Log.i("GetLocalComment","数据库已存在！");
        }
    }

    /**
     * Returns up to count comments whose local_cid is at most last_id, newest (highest net_cid)
     * first. Never returns null. Also sets RingApplication.noMoreComments.
     */
    public List<TeacherDetail> getComments(int last_id, int count){
        Log.i("GetLocalComment", "last_id = " + last_id);
        Log.i("GetLocalComment", "count = " + count);
        List<TeacherDetail> list = new ArrayList<TeacherDetail>();
        // Opened on each call and closed before returning, which is why the instance can be reused
        // across pages.
        database = context.openOrCreateDatabase(dbPath,Context.MODE_PRIVATE,null);
        if(database == null) {
            Log.i("GetLocalComment","数据库不存在");
        }
        // Keeps rows with local_cid <= last_id, sorts them by net_cid descending and limits them
        // to count. last_id is an int, so the concatenation forms a plain numeric comparison.
        cursor = database.query(tableName, new String[]{"net_cid",  "json_teacher", "json_comment"}, "local_cid" + " <= " + last_id, null, null, null, "net_cid desc", count + "");
        if(cursor != null && cursor.getCount()>0){
            Log.i("GetLocalComment","读取数据库成功");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Column 0 (net_cid) is selected but not read; columns 1 and 2 hold the teacher
                // and comment JSON.
                String strTeacher = cursor.getString(1);
                String strComment = cursor.getString(2);
                JSONObject jsonTeacher = null;
                JSONObject jsonComment = null;
                try {
                    jsonTeacher = new JSONObject(strTeacher);
                    jsonComment = new JSONObject(strComment);

                    TeacherDetail teacherDetail = new TeacherDetail();
                    teacherDetail.setTeacher(Teacher.fromJson(jsonTeacher));
                    teacherDetail.setTeacherAssert(TeacherComment.fromJson(jsonComment));
                    list.add(teacherDetail);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cursor.moveToNext();
            }
            // 读出的条数少于请求的条数时，说明没有更多了
            if (cursor.getCount() < count){
                RingApplication.noMoreComments = true;
            }
            else{
                RingApplication.noMoreComments = false;
            }
        }
        else {
            // No rows means there is nothing more to page.
            RingApplication.noMoreComments = true;
            Log.i("GetLocalComment","cursor为null");
        }
        cursor.close();
        database.close();
        return list;
    }

    /**
     * Pages second-level comments the same way as getComments, but sets
     * RingApplication.noMoreNotices. Returns an empty list, not null, when nothing is found.
     */
    public List<TopComment> getCommentItems(int last_id, int count){
        List<TopComment> list = new ArrayList<TopComment>();
        database = context.openOrCreateDatabase(dbPath,Context.MODE_PRIVATE,null);
        Log.i("GetLocalComment","数据库打开成功");
        if(database == null) {
            Log.i("GetLocalComment","数据库不存在");
        }
        // Same filter, order and limit as getComments, but it reads the content column, which
        // holds one TopComment's JSON.
        cursor = database.query(tableName, new String[]{"net_cid",  "content" }, "local_cid" + " <= " + last_id, null, null, null, "net_cid desc", count + "");
        if(cursor!=null && cursor.getCount()>0){
            Log.i("GetLocalComment","读取数据库成功！");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String json = cursor.getString(1);
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(json);
                    TopComment topComment = new TopComment(jsonObject);
                    list.add(topComment);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cursor.moveToNext();
            }
            // Same short-page rule, written to noMoreNotices.
            if (cursor.getCount() < count){
                RingApplication.noMoreNotices = true;
            }
            else{
                RingApplication.noMoreNotices = false;
            }
        }
        else {
            RingApplication.noMoreNotices = true;
            Log.i("GetLocalComment","cursor为null");
        }
        cursor.close();
        database.close();
        return list;
    }
}
