/*
 * Holds one comment on a teacher decoded from a JSON object by the static parse method, with
 * fromJson as another name for it. parse fills each field through its setter. Alias accessors read
 * and write the same fields as the longer names, so a change through one name shows through the
 * other. getTimeMillis turns the stored time text into a number through TimeUtil for ordering.
 */
package cn.selrivo.android.model;

import java.io.Serializable;

import cn.selrivo.android.util.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherComment implements Serializable {
    private int commentId;
    private float score;
    private String content;
    private int userId;
    private String userName;
    private int numberOfUp;
    private int numberOfDown;
    private int numberOfSubComment;
    private int teacherId;
    private int level;
    private String time;
    private String relationship;
    private int type;
    private String label;
    private int anonymous;

    /**
     * Builds a new comment on each call. Absent keys give 0 for ids, score and counts, placeholder
     * texts for the content and user name, an empty string for the time and label, and null for
     * the relationship. A present value of the wrong type throws JSONException.
     */
    public static TeacherComment parse(JSONObject json) throws JSONException {
        TeacherComment comment = new TeacherComment();
        comment.setCommentId(json.has("co_ID") ? json.getInt("co_ID") : 0);
        // The score is read as a double and narrowed to float, so 3.5 stays exact while 3.3 keeps
        // only float precision.
        comment.setScore(json.has("co_score") ? (float) json.getDouble("co_score") : 0);
        comment.setContent(json.has("co_content") ? json.getString("co_content") : "暂无");
        comment.setUserName(json.has("user_name") ? json.getString("user_name") : "佚名");
        comment.setNumberOfDown(json.has("co_numberOfDown") ? json.getInt("co_numberOfDown") : 0);
        comment.setNumberOfUp(json.has("co_numberOfUp") ? json.getInt("co_numberOfUp") : 0);

        comment.setUserId(json.has("co_u_ID") ? json.getInt("co_u_ID") : 0);
        comment.setLevel(json.has("co_level") ? json.getInt("co_level") : 0);
        comment.setTime(json.has("co_time") ? json.getString("co_time") : "");
        comment.setTeacherId(json.has("co_t_ID") ? json.getInt("co_t_ID") : 0);
        comment.setNumberOfSubComment(json.has("co_numberOfSubComment") ? json.getInt("co_numberOfSubComment") : 0);
        comment.setRelationship(json.has("co_relationship") ? json.getString("co_relationship") : null);
        comment.setLabel(json.has("co_label") ? json.getString("co_label") : "");
        // anonymous stays an int code and is 0 when absent; parse does not turn it into a boolean.
        comment.setAnonymous(json.has("co_anonymous") ? json.getInt("co_anonymous") : 0);
        // type defaults to 1, not 0, when the key is absent, and it is read from the bare key
        // "type".
        comment.setType(json.has("type") ? json.getInt("type") : 1);

        return comment;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getUserId() {
        return userId;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getNumberOfUp() {
        return numberOfUp;
    }

    public void setNumberOfUp(int numberOfUp) {
        this.numberOfUp = numberOfUp;
    }

    public int getNumberOfDown() {
        return numberOfDown;
    }

    public void setNumberOfDown(int numberOfDown) {
        this.numberOfDown = numberOfDown;
    }

    public int getNumberOfSubComment() {
        return numberOfSubComment;
    }

    public void setNumberOfSubComment(int numberOfSubComment) {
        this.numberOfSubComment = numberOfSubComment;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public float getScore() {
        return score;
    }

    public static TeacherComment fromJson(JSONObject json) throws JSONException {
        return parse(json);
    }

    /**
     * getId and setId are other names for the comment id, so setId(7) makes getCommentId return 7.
     */
    public int getId() {
        return getCommentId();
    }

    public void setId(int id) {
        setCommentId(id);
    }

    /**
     * The up and down counts each have an alias pair, so setUpCount(3) and setNumberOfUp(3) have
     * the same effect.
     */
    public int getUpCount() {
        return getNumberOfUp();
    }

    public void setUpCount(int count) {
        setNumberOfUp(count);
    }

    public int getDownCount() {
        return getNumberOfDown();
    }

    public void setDownCount(int count) {
        setNumberOfDown(count);
    }

    /**
     * The reply count is another name for numberOfSubComment, which parse reads from
     * co_numberOfSubComment; the sub-comments themselves are not held in this object.
     */
    public int getReplyCount() {
        return getNumberOfSubComment();
    }

    public void setReplyCount(int count) {
        setNumberOfSubComment(count);
    }

    /** The time as epoch millis, for sorting by date; 0 when the time text is not a time. */
    public long getTimeMillis() {
        // Reads the same time string that getTime returns, so setTime changes the value this
        // method gives.
        return TimeUtil.parse(getTime());
    }
}
