/*
 * Holds a top comment on a teacher together with reply texts and the names of the users involved,
 * decoded from a JSON object by the constructor. The no-argument constructor leaves every field
 * null. Every field is text, including the ids and the time, so callers must convert them when
 * they need numbers.
 */
package cn.selrivo.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TopComment {
    private String coId;
    private String replyUserA;
    private String replyUserB;
    private String replyContent;
    private String replyContent2;
    private String tId;
    private String teacherName;
    private String tPhotoPath;
    private String topCommentContent;
    private String topCommentUserName;
    private String time;

    public TopComment() {
    }

    /**
     * Absent keys give the text "0" for the comment id, the teacher id and the time. User names,
     * the teacher name and the two main contents fall back to bracketed placeholder texts, and the
     * photo path and second reply content fall back to an empty string. A present value that can't
     * be read as text throws JSONException.
     */
    public TopComment(JSONObject json) throws JSONException {

        setCoId(json.has("co_id") ? json.getString("co_id") : "0");
        setTime(json.has("time") ? json.getString("time") : "0");
        setReplyUserA(json.has("replyUserA") ? json.getString("replyUserA") : "【神秘人】");
        setReplyContent(json.has("replyContent") ? json.getString("replyContent") : "【空】");
        // The teacher id is kept as text, so even the "0" from a missing key must be parsed, for
        // example with Integer.parseInt, before any numeric comparison.
        setTId(json.has("t_id") ? json.getString("t_id") : "0");
        setTeacherName(json.has("teacherName") ? json.getString("teacherName") : "【神秘老师】");
        setTPhotoPath(json.has("tPhotoPath") ? json.getString("tPhotoPath") : "");
        setTopCommentUserName(json.has("topCommentUserName") ? json.getString("topCommentUserName") : "【神秘人】");
        setTopCommentContent(json.has("topCommentContent") ? json.getString("topCommentContent") : "【空】");
        setReplyUserB(json.has("replyUserB") ? json.getString("replyUserB") : "【神秘人】");
        // replyContent2 falls back to an empty string, unlike replyContent, so a missing second
        // reply reads as isEmpty() rather than as placeholder text.
        setReplyContent2(json.has("replyContent2") ? json.getString("replyContent2") : "");
    }

    public String getTime() {
        return time;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReplyUserA() {
        return replyUserA;
    }

    public void setReplyUserA(String replyUserA) {
        this.replyUserA = replyUserA;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getTId() {
        return tId;
    }

    public void setTId(String tId) {
        this.tId = tId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTPhotoPath() {
        return tPhotoPath;
    }

    public void setTPhotoPath(String tPhotoPath) {
        this.tPhotoPath = tPhotoPath;
    }

    public String getTopCommentUserName() {
        return topCommentUserName;
    }

    public void setTopCommentUserName(String topCommentUserName) {
        this.topCommentUserName = topCommentUserName;
    }

    public String getTopCommentContent() {
        return topCommentContent;
    }

    public void setTopCommentContent(String topCommentContent) {
        this.topCommentContent = topCommentContent;
    }

    public String getReplyUserB() {
        return replyUserB;
    }

    public void setReplyUserB(String replyUserB) {
        this.replyUserB = replyUserB;
    }

    public String getReplyContent2() {
        return replyContent2;
    }

    public void setReplyContent2(String replyContent2) {
        this.replyContent2 = replyContent2;
    }
}
