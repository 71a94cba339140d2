package cn.selrivo.android.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A photo uploaded for a teacher. fromJson reads one element of the GetTeacherImagesServlet
 * array: "imageID" int, "path" (relative thumbnail path such as "/images/upload/42.jpg"; the full
 * size one adds "_large" before the extension), "user_ID" int and "user_name" (the uploader),
 * "up_date", "image_like_num" int. The same keys as the image-like push message.
 * Each field is reached under several names that different screens use.
 */
public class TeacherImage implements Serializable {
	private int id;
	private String path;
	private int uploaderId;
	private String uploaderName;
	private String upDate;
	private int likeCount;

	public TeacherImage() {
	}

	/**
	 * Missing keys give 0 and "". A key that is present but has the wrong type throws
	 * JSONException.
	 */
	public static TeacherImage fromJson(JSONObject json) throws JSONException {
		TeacherImage image = new TeacherImage();
		image.setId(json.has("imageID") ? json.getInt("imageID") : 0);
		image.setPath(json.has("path") ? json.getString("path") : "");
		image.setUserId(json.has("user_ID") ? json.getInt("user_ID") : 0);
		image.setUserName(json.has("user_name") ? json.getString("user_name") : "");
		image.setUpDate(json.has("up_date") ? json.getString("up_date") : "");
		image.setLikeNum(json.has("image_like_num") ? json.getInt("image_like_num") : 0);
		return image;
	}

	// id
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImageId(int id) {
		setId(id);
	}

	// relative path of the thumbnail
	public String getImagePath() {
		return path;
	}

	public void setImagePath(String path) {
		this.path = path;
	}

	public void setPath(String path) {
		setImagePath(path);
	}

	public String getPhotoPath() {
		return getImagePath();
	}

	public String getUrl() {
		return getImagePath();
	}

	public void setUrl(String url) {
		setImagePath(url);
	}

	public String getFileName() {
		return getImagePath();
	}

	// uploader id
	public int getTeacherId() {
		return uploaderId;
	}

	public void setUserId(int userId) {
		this.uploaderId = userId;
	}

	public void setUploaderId(int userId) {
		setUserId(userId);
	}

	public void setOwnerId(int userId) {
		setUserId(userId);
	}

	// uploader name
	public String getName() {
		return uploaderName;
	}

	public String getTitle() {
		return getName();
	}

	public void setUserName(String name) {
		this.uploaderName = name;
	}

	public void setNickname(String name) {
		setUserName(name);
	}

	// upload date
	public String getDate() {
		return upDate;
	}

	public void setUpDate(String date) {
		this.upDate = date;
	}

	public void setTime(String date) {
		setUpDate(date);
	}

	// like count
	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int count) {
		this.likeCount = count;
	}

	public void setLikeNum(int count) {
		setLikeCount(count);
	}

	public int getHits() {
		return getLikeCount();
	}

	public int getCount() {
		return getLikeCount();
	}
}
