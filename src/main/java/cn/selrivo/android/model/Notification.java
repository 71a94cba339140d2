/*
 * Holds one notification decoded from a JSON object by its constructor, which fills every field
 * through the setters. The no-argument constructor leaves every field at its Java default.
 */
package cn.selrivo.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Notification {
    private int notifyId;
    private int subType;
    private int userId;
    private String time;
    private String content;
    private boolean read;

    public Notification() {
    }

    /**
     * Absent keys give 0 for the ids, -1 for the sub type, and placeholder texts for the time and
     * content. read is true only when the key exists and its text is exactly "1", so "0", "true"
     * or a missing key all give false.
     */
    public Notification(JSONObject json) throws JSONException {
        setNotifyId(json.has("n_id") ? json.getInt("n_id") : 0);
        setSubType(json.has("n_sub_type") ? json.getInt("n_sub_type") : -1);
        setUserId(json.has("n_user_id") ? json.getInt("n_user_id") : 0);
        setTime(json.has("time") ? json.getString("time") : "long long ago");
        setContent(json.has("n_content") ? json.getString("n_content") : "none");
        setRead(json.has("read") && "1".equals(json.getString("read")));
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getTime() {
        return time;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isRead() {
        return read;
    }

    public int getId() {
        return getNotifyId();
    }
}
