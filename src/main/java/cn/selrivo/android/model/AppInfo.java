/*
 * Holds one app listing decoded from a JSON object: the static parse method builds a fresh
 * instance and fills every field through its setter, and the getters hand the values back. Each
 * key is optional, and a missing key leaves an empty string for text fields and zero for numbers.
 * The class is Serializable, so a parsed instance can be passed whole between components or
 * stored.
 */
package cn.selrivo.android.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo implements Serializable {
    private String uploadTime;
    private String downUrl;
    private String screenshotUrl;
    private int downTimes;
    private String developer;
    private float score;
    private String name;
    private String iconUrl;
    private int appId;
    private String intro;
    private int size;

    public void setScreenshotUrl(String screenshotUrl) {
        this.screenshotUrl = screenshotUrl;
    }

    public void setDownTimes(int downTimes) {
        this.downTimes = downTimes;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    /**
     * Reads each key only when has() reports it, so absent keys fall back to defaults instead of
     * throwing. A present key whose value can't be read as the requested type still throws
     * JSONException. A new object is built on every call.
     */
    public static AppInfo parse(JSONObject json) throws JSONException {
        AppInfo information = new AppInfo();
        information.setUploadTime(json.has("upload_time") ? json.getString("upload_time") : "");
        information.setDownUrl(json.has("down_url") ? json.getString("down_url") : "");
        information.setDownTimes(json.has("down_times") ? json.getInt("down_times") : 0);
        information.setScreenshotUrl(json.has("screenshot_url") ? json.getString("screenshot_url") : "");
        information.setDeveloper(json.has("developer") ? json.getString("developer") : "");
        information.setName(json.has("name") ? json.getString("name") : "");
        // The score is read as text and then parsed, so a string such as "4.5" gives 4.5f. Text
        // that isn't a number throws NumberFormatException, which is unchecked and is not covered
        // by the declared JSONException.
        information.setScore(json.has("score") ? Float.parseFloat(json.getString("score")) : 0f);
        information.setIconUrl(json.has("icon_url") ? json.getString("icon_url") : "");
        // The id comes from the key "aid". An absent key gives 0, which parse cannot tell apart
        // from a real id of 0.
        information.setAppId(json.has("aid") ? json.getInt("aid") : 0);
        information.setIntro(json.has("intro") ? json.getString("intro") : "");
        information.setSize(json.has("size") ? json.getInt("size") : 0);
        return information;
    }

    public int getAppId() {
        return appId;
    }

    /* Getter */

    public float getScore() {
        return score;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIntro() {
        return intro;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getScreenshotUrl() {
        return screenshotUrl;
    }

    public int getDownTimes() {
        return downTimes;
    }
}
