/*
 * Holds one nested comment decoded from a JSON object by the static parse method, with fromJson as
 * another name for it. Each field is set through its setter and read back through its getter.
 */
package cn.selrivo.android.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SubComment implements Serializable {
    private int subCommentId;
    private int replyUid;
    private String content;
    private int userId;
    private String userNameA;
    private String userNameB;
    private String time;

    /**
     * Absent keys give 0 for the two user ids and placeholder texts for the content, both user
     * names and the time, so a missing value shows placeholder text rather than an empty string. A
     * present value of the wrong type throws JSONException.
     */
    public static SubComment parse(JSONObject json) throws JSONException {
        SubComment subComment = new SubComment();

        subComment.setContent(json.has("co_content") ? json.getString("co_content") : "暂无");

        subComment.setUserId(json.has("co_u_ID") ? json.getInt("co_u_ID") : 0);
        subComment.setReplyUid(json.has("co_reply_uid") ? json.getInt("co_reply_uid") : 0);
        // The two names are read from the separate lower-case keys usernamea and usernameb, and
        // each falls back to its own placeholder.
        subComment.setUserNameA(json.has("usernamea") ? json.getString("usernamea") : "佚名");
        subComment.setUserNameB(json.has("usernameb") ? json.getString("usernameb") : "佚名");
        subComment.setTime(json.has("co_time") ? json.getString("co_time") : "-");

        return subComment;
    }

    public int getSubCommentId() {
        return subCommentId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserNameA(String userNameA) {
        this.userNameA = userNameA;
    }

    public String getUserNameA() {
        return userNameA;
    }

    public void setUserNameB(String userNameB) {
        this.userNameB = userNameB;
    }

    public void setReplyUid(int replyUid) {
        this.replyUid = replyUid;
    }

    public String getUserNameB() {
        return userNameB;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public int getUserId() {
        return userId;
    }

    public int getReplyUid() {
        return replyUid;
    }

    public static SubComment fromJson(JSONObject json) throws JSONException {
        return parse(json);
    }
}
