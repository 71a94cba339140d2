/*
 * Looks up school names for a province in the schoolAndProvince table of the local SQLite file
 * shared with the other database classes. The constructor picks the file name from the login
 * state, copies the bundled public_db resource when the file is missing, and opens it.
 * getSchoolsByProvince runs one LIKE query, puts a fixed 不限 entry first in the result, and closes
 * the database.
 */
package cn.selrivo.android.database;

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
import java.util.ArrayList;

public class SchoolDatabase {

    private SQLiteDatabase database;
    private Cursor cursor;

    /**
     * Read from AppConfig.appDir once, when the class loads.
     */
    private static final String DB_DIR = AppConfig.appDir;
    /**
     * Static and shared by all instances; overwritten with the user id whenever an instance is
     * built while logged in.
     */
    private static String DB_NAME = "publicDb";

    // 初始化的时候要加载数据库
    public SchoolDatabase(Context context) {
        if(RingApplication.loggedIn) {
            DB_NAME = RingApplication.currentUser.getUserId();
        }
        String dbPath = DB_DIR + "/" + DB_NAME;

        // 判断数据库文件是否存在，不存在就先复制
        File file = new File(dbPath);
        if(!file.exists()) {
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                // createNewFile runs before the copy. An IOException other than
                // FileNotFoundException, during this call or during the copy, deletes the file so
                // that the next construction retries.
                file.createNewFile();
                inputStream = context.getResources().openRawResource(R.raw.public_db);
                outputStream = new FileOutputStream(dbPath);
                byte[] buffer = new byte[8192];
                int count = 0;
                // 开始复制数据库
                while((count = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer,0,count);
                }
                Log.i("GetSchoolsAccordingToProvince","数据库复制成功");
            } catch (FileNotFoundException e) {
                Log.e("GetSchoolsAccordingToProvince","文件不存在");
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
            } finally {
                FileUtil.closeQuietly(outputStream);
                FileUtil.closeQuietly(inputStream);
            }
        } else {
            Log.i("GetSchoolsAccordingToProvince","数据库已存在！");
        }
        // Opens the file whether or not the copy succeeded; openOrCreateDatabase creates an empty
        // database if the file is absent.
        database = context.openOrCreateDatabase(dbPath,Context.MODE_PRIVATE,null);
        Log.i("GetSchoolsAccordingToProvince","数据库打开成功");
        if(database == null) {
            Log.i("GetSchoolsAccordingToProvince","数据库不存在");
        }
    }

    /**
     * Binds %province% as the LIKE argument, so any province name containing the text matches.
     * Returns null when nothing matches; otherwise returns 不限 followed by each schoolName. Closes
     * the database, so call it once per instance.
     */
    public ArrayList<String> getSchoolsByProvince(String province) {
        ArrayList<String> result = null;
        // Only logged; this is not the statement that is executed.
        String sql = "select schoolName from schoolAndProvince where province like '%"+province+"%'";

        String selection = "province like ?";
        Log.i("GetSchoolsAccordingToProvince","sql语句为："+sql);
        cursor = database.query("schoolAndProvince", new String[]{"schoolName"},selection,new String[]{"%"+province+"%"},null,null,null,null);
        if(cursor!=null && cursor.getCount()>0){
            result = new ArrayList<String>();
            cursor.moveToFirst();
            result.add("不限");
            while(!cursor.isAfterLast()){
                String college= cursor.getString(0);//读出schoolName这个字段
                result.add(college);
                cursor.moveToNext();
            }
        } else {
            Log.i("GetSchoolsAccordingToProvince","cursor为null");
        }
        cursor.close();
        database.close();
        return result;
    }
}
