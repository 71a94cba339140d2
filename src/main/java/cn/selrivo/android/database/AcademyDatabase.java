/*
 * Serves the academies of a college from a local SQLite file in AppConfig.appDir, seeded from the
 * bundled public_db raw resource. The constructor picks the file name from the login state and
 * copies the bundled file when none exists. It then checks that the academyOfCollege table is
 * present and replaces the file with a fresh copy when it is not. getAcademiesByCollege runs a
 * single lookup and closes the database, so each instance answers one query.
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

public class AcademyDatabase {

    /**
     * Opened at the end of the constructor and closed by getAcademiesByCollege.
     */
    private SQLiteDatabase database;
    /**
     * Read once when the class loads, so it holds the external path only if AppConfig.appDir
     * was set before this class was first used.
     */
    private static final String DB_DIR = AppConfig.appDir;
    /**
     * Static, so shared by every instance; each construction while logged in overwrites it with
     * the user id, and a logged-out construction leaves it as it was.
     */
    private static String DB_NAME = "publicDb";
    private Context context;

    /**
     * Needs RingApplication.currentUser set whenever loggedIn is true, since the user id names the
     * file.
     */
    public AcademyDatabase(Context context) {
        if(RingApplication.loggedIn) {
            DB_NAME = RingApplication.currentUser.getUserId();
        }

        // 将数据库复制到路径
        this.context = context;
        copyDatabaseIfMissing();

        // 检查表是否存在
        SQLiteDatabase oldDatabase = context.openOrCreateDatabase(DB_DIR + "/" + DB_NAME, Context.MODE_PRIVATE,null);
        // This separate handle is only used for the table check. It is closed before the final
        // open, which may target a file recopied in between.
        Cursor cursor = oldDatabase.rawQuery(
                "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='academyOfCollege'", null
        );
        int count = 0;
        // count(*) yields one row; the loop keeps its value, and a missing table leaves count at
        // 0.
        while(cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        // A file without academyOfCollege, for example an empty database that openOrCreateDatabase
        // created after a failed copy, is deleted and recopied from public_db.
        if(count == 0) {
            // 删除原始数据库
            String dbPath = DB_DIR + "/" + DB_NAME;
            File file = new File(dbPath);
            if(file.exists()) {
                file.delete();
            }
            copyDatabaseIfMissing();
        }
        cursor.close();
        oldDatabase.close();

        database = context.openOrCreateDatabase(DB_DIR + "/" + DB_NAME, Context.MODE_PRIVATE,null);
    }

    // 复制数据库到文件路径
    private void copyDatabaseIfMissing() {
        // Streams public_db into the file in 8192-byte chunks. The FileNotFoundException catch has
        // to come before IOException, its superclass. On other IO errors the partial file is
        // deleted, so the next call copies again; after FileNotFoundException the file stays.
        String dbPath = DB_DIR + "/" + DB_NAME;
        File file = new File(dbPath);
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
                Log.i("GetAcademyAccordingToCollege","数据库复制成功");
            } catch (FileNotFoundException e) {
                Log.e("GetAcademyAccordingToCollege","文件不存在");
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
            } finally {
                FileUtil.closeQuietly(outputStream);
                FileUtil.closeQuietly(inputStream);
            }
        } else {
            Log.i("GetAcademyAccordingToCollege","数据库已存在！");
        }
    }

    /**
     * Substring match: college is wrapped in % and bound as a parameter, so "Tech" matches any
     * college whose name contains it. Returns null, not an empty list, when nothing matches.
     * Closes the database, so call it once per instance.
     */
    public ArrayList<String> getAcademiesByCollege(String college) {
        ArrayList<String> result = null;
        Cursor cursor = database.rawQuery("select academy from academyOfCollege where college like ?",
                new String[] {"%"+college+"%"}
        );
        if(cursor!=null && cursor.getCount()>0) {
            result = new ArrayList<String>();
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                String academy= cursor.getString(0);//读出academy这个字段
                result.add(academy);
                cursor.moveToNext();
            }
        } else {
            Log.i("GetAcademyAccordingToCollege","没有找到college="+college+"的学院");
        }
        cursor.close();
        database.close();
        return result;
    }

}
