package cn.selrivo.android.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A notification for the user, one element of the GetUserNotificationServlet array, kept as JSON
 * in the user_notification table. Keys (the push message uses the same ones for these events):
 * "n_id" int; "n_sub_type" int, the type: 1 someone replied to your comment, 2 someone liked your
 * comment, 3 someone liked your image; "time" of the notification; "avatar" (relative path) and
 * "nickname" of the user who acted; "other_user_name", owner of the comment or image concerned;
 * "date" of that comment or image; "t_id" and "t_photo" (relative path) of its teacher.
 * Type 1: "reply_content", "replies" (array of CommentReply objects) and "comments" (array of
 * TeacherComment objects, the last one is opened). Type 2: "jsonTopComment" (a TeacherComment
 * object). Type 3: "imageID" and "image_path" (relative path).
 */
public class Notification2 {
	private int id;
	private int type;
	private String time;
	private String avatar;
	private String nickname;
	private String otherUserName;
	private String date;
	private String teacherId;
	private String teacherPhoto;
	private String replyContent;
	private JSONArray replies;
	private JSONArray comments;
	private JSONObject comment;
	private String imageId;
	private String imagePath;
	private boolean read;

	public Notification2() {
	}

	/**
	 * Missing keys give 0, "" or empty JSON. A key that is present but has the wrong type throws
	 * JSONException.
	 */
	public Notification2(JSONObject json) throws JSONException {
		id = json.has("n_id") ? json.getInt("n_id") : 0;
		type = json.has("n_sub_type") ? json.getInt("n_sub_type") : 0;
		time = json.has("time") ? json.getString("time") : "";
		avatar = json.has("avatar") ? json.getString("avatar") : "";
		nickname = json.has("nickname") ? json.getString("nickname") : "";
		otherUserName = json.has("other_user_name") ? json.getString("other_user_name") : "";
		date = json.has("date") ? json.getString("date") : "";
		teacherId = json.has("t_id") ? json.getString("t_id") : "0";
		teacherPhoto = json.has("t_photo") ? json.getString("t_photo") : "";
		replyContent = json.has("reply_content") ? json.getString("reply_content") : "";
		replies = json.has("replies") ? json.getJSONArray("replies") : new JSONArray();
		comments = json.has("comments") ? json.getJSONArray("comments") : new JSONArray();
		comment = json.has("jsonTopComment") ? json.getJSONObject("jsonTopComment") : new JSONObject();
		imageId = json.has("imageID") ? json.getString("imageID") : "0";
		imagePath = json.has("image_path") ? json.getString("image_path") : "";
	}

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getTime() {
		return time;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public String getOtherUserName() {
		return otherUserName;
	}

	public String getUserName() {
		return getOtherUserName();
	}

	public String getDate() {
		return date;
	}

	public String getTeacherIdText() {
		return teacherId;
	}

	public int getTeacherId() {
		return Integer.parseInt(teacherId);
	}

	public String getTeacherPhoto() {
		return teacherPhoto;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public JSONArray getReplyJson() {
		return replies;
	}

	public JSONArray getCommentArray() {
		return comments;
	}

	public JSONObject getCommentObject() {
		return comment;
	}

	public String getImageIdText() {
		return imageId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public void markAsRead() {
		setRead(true);
	}

	/** The unread mark is hidden once the notification is read. */
	public boolean isHidden() {
		return read;
	}
}
