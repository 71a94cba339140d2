/*
 * Starts the app process: configures JPush notifications, chooses the storage directories, and
 * restores the signed-in user from shared preferences into static fields that the rest of the app
 * reads. onCreate runs these steps in a fixed order, so code that runs after it finds the
 * AppConfig paths and the loggedIn/currentUser pair already set. The static fields act as
 * process-wide shared state. The database classes read loggedIn and currentUser to pick a file
 * name, and they write the noMoreComments and noMoreNotices paging flags. Two static helpers
 * compare dotted version strings, and a third reports whether any network is connected.
 */
package cn.selrivo.android;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.selrivo.android.model.ConcernList;
import cn.selrivo.android.model.TextBundle;
import cn.selrivo.android.service.GetNotificationNumberService;
import cn.selrivo.android.util.AppConfig;

import java.io.File;
import java.util.List;

public class RingApplication extends Application {


    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static Application instance;

    /**
     * Starts as the shared "raying_preferences" file; onCreate replaces it with the signed-in
     * user's own preferences file when logged in.
     */
    private static SharedPreferences preferences;

    public static String searchKeyword = "";
    public static String searchSchool = "";
    public static String searchMajor = "";

    /**
     * Copied from the "logged_in" preference in onCreate; the database classes read it to decide
     * whether to use the user's database file.
     */
    public static boolean loggedIn;
    /**
     * Not null after onCreate: an empty TextBundle when logged out, filled from the user's
     * preferences when logged in.
     */
    public static TextBundle currentUser;
    public static boolean showGuide = true;

    /**
     * Written by LocalCommentDatabase.getComments after each page: true when the page came back
     * shorter than requested.
     */
    public static boolean noMoreComments = false;

    /**
     * Written by LocalCommentDatabase.getCommentItems with the same short-page rule.
     */
    public static boolean noMoreNotices = false;

    public static boolean pushEnabled = true;

    public static List<ConcernList> cachedItems;

    /** Logged by the home tab; nothing sets it. */
    public static int state;

    /**
     * Compares dotted version strings one numeric segment at a time and returns -1, 0 or 1. Each
     * call parses the part before the first dot as a decimal number (each char minus '0') and
     * recurses on the rest only when the heads are equal. An absent or empty segment counts as 0,
     * so "1" equals "1.0". Example: "1.10" vs "1.9" gives heads 1 and 1, then tails "10" and "9",
     * and 10 > 9 returns 1. Both arguments must be non-null.
     */
    public static int compareVersions(String version1, String version2) {
        int result = 0;
        // Base case of the recursion: both tails are used up, so every segment matched.
        if (version1.length() == 0 && version2.length() == 0) {
            return 0;
        }

        int split1 = version1.indexOf('.');
        String tail1;
        // With no dot, the whole string is the last segment and the tail becomes empty, which the
        // next call treats as 0.
        if(split1 < 0) {
            tail1 = "";
        }
        else {
            tail1 = version1.substring(split1 + 1);
            version1 = version1.substring(0, split1);
        }

        int intVersion1 = 0;
        for(int i = 0; i < version1.length(); i++) {
            intVersion1 = intVersion1 * 10 + version1.charAt(i) - '0';
        }

        int split2 = version2.indexOf('.');
        String tail2;
        if(split2 < 0) {
            tail2 = "";
        }
        else {
            tail2 = version2.substring(split2 + 1);
            version2 = version2.substring(0, split2);
        }

        int intVersion2 = 0;
        for(int i = 0; i < version2.length(); i++) {
            intVersion2 = intVersion2 * 10 + version2.charAt(i) - '0';
        }

        // Only equal heads look further; the first differing segment decides the result.
        if(intVersion1 == intVersion2)
            result = compareVersions(tail1, tail2);
        else if(intVersion1 < intVersion2) {
            result = -1;
        }
        else {
            result = 1;
        }
        return result;
    }

    public static Application getInstance(){
        return instance;
    }

    /**
     * Returns true as soon as any network listed by the ConnectivityManager reports itself
     * connected, and false when the service or the list is null.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo networkInfo : info) {
                    if (networkInfo.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static int compareVersionsPadded(String s1, String s2) {

        if(s1==null) s1 = "";
        if(s2==null) s2 = "";

        int s1c=0,s2c=0;
        for(int i=0;i<s1.length();i++) {
            if(s1.charAt(i)=='.') s1c++;
        }
        for(int i=0;i<s2.length();i++) {
            if(s2.charAt(i)=='.') s2c++;
        }

        if(s1c > s2c) {
            for(int i=0;i<(s1c-s2c);i++) s2 += ".0";
        } else if(s1c < s2c) {
            for(int i=0;i<(s2c-s1c);i++) s1 += ".0";
        }

        return compareVersions(s1,s2);
    }

    /**
     * Turns on JPush debug mode, starts the SDK and sets the default notification style: the
     * status-bar icon, cancel on tap, and the default sound, vibration and lights.
     */
    private void initJPush(){
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.ic_remind_icon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;

        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    /**
     * Paths are set and directories created only when external storage is mounted. Otherwise
     * AppConfig keeps its earlier values. The database classes use AppConfig.appDir as their
     * directory.
     */
    private void initStorageDirs(){
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            AppConfig.storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
            AppConfig.appDir = AppConfig.storageRoot + "/ring";
            AppConfig.avatarDir = AppConfig.appDir + "/avatar";
            AppConfig.imageDir = AppConfig.appDir + "/images";
            AppConfig.fileDir = AppConfig.appDir + "/file";

            File file = new File(AppConfig.appDir);
            if(!file.exists()) {
                file.mkdirs();
            }

            file = new File(AppConfig.avatarDir);
            if(!file.exists()){
                file.mkdirs();
            }

            file = new File(AppConfig.imageDir);
            if(!file.exists()){
                file.mkdirs();
            }

            file = new File(AppConfig.fileDir);
            if(!file.exists()){
                file.mkdirs();
            }
        }
    }

    @Override
    public void onCreate(){

        super.onCreate();

        // initStorageDirs must run before any database class loads, because each of those classes
        // copies AppConfig.appDir into DB_DIR only once.
        initJPush();

        instance = this;

        preferences = this.getSharedPreferences("raying_preferences", MODE_PRIVATE);

        initStorageDirs();

        // Only a stored logged_in of true starts the notification-count service; a missing key
        // reads as false.
        boolean isLoggedIn = preferences.getBoolean("logged_in", false);
        loggedIn = isLoggedIn;
        if(isLoggedIn) {
            startService(new Intent(this, GetNotificationNumberService.class));
        }

        TextBundle bundle = new TextBundle();
        // This branches on the static loggedIn flag, which holds the value just read from preferences.
        if(loggedIn) {
            // The shared file stores the current user's id, and that id names a second preferences
            // file that holds the profile; the static preferences field now points at it.
            preferences = this.getSharedPreferences(
                    preferences.getString("current_user_id", ""),
                    MODE_PRIVATE
            );
            // user_ID is stored as an int and turned into a string; a missing key yields "-1".
            bundle.setUserId("" + preferences.getInt("user_ID", -1));
            bundle.setUserName(preferences.getString("user_name", ""));
            bundle.setGender(preferences.getString("gender", ""));

            bundle.setUniversity(preferences.getString("university", ""));
            bundle.setMajor(preferences.getString("major", ""));

            bundle.setAvatarPath(preferences.getString("avatar_path", ""));

            bundle.setWeiboUid(preferences.getString("weibo_uid", ""));
            bundle.setWeiboToken(preferences.getString("weibo_token", ""));

            bundle.setQqOpenId(preferences.getString("qq_open_uid", ""));
            bundle.setQqToken(preferences.getString("qq_token", ""));

            currentUser = bundle;

            // The JPush alias is the user id, so pushes can target this user; logged-out devices
            // share the alias "unlogin".
            JPushInterface.setAlias(this, currentUser.getUserId(), null);
            Log.i("RingApplication", "设置的别名为：" + currentUser.getUserId());
        } else {
            currentUser = bundle;

            JPushInterface.setAlias(this, "unlogin", null);
        }
    }
}
