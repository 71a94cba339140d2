package cn.selrivo.android.model;

import java.io.Serializable;

/**
 * Serializable holder of the signed-in user's profile strings, with no parsing or checks. Every
 * field stays null until its setter runs.
 */
public class TextBundle implements Serializable {
	
	private String userId;
	
	private String userName;
	
	private String universityId;
	
	private String university;
	
	private String college;
	
	private String grade;
	
	private String gender;
	
	private String teacher;
	
	private String email;
	
	private String phone;
	
	private String avatarPath;
	
	private String text12;
	
	private String major;
	
	private String weiboToken;
	
	private String weiboUid;
	
	private String qqToken;
	
	private String qqOpenId;

	/** 一级学科, chosen on the first-run guide or the profile screen. */
	private String firstLevel;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUniversity() {
		return university;
	}

	public void setUniversityId(String universityId) {
		this.universityId = universityId;
	}

	public String getGrade() {
		return grade;
	}

	public void setUniversity(String university) {
		this.university = university;
	}

	public String getGender() {
		return gender;
	}

	public void setCollege(String college) {
		this.college = college;
	}

	public String getAvatarPath() {
		return avatarPath;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getMajor() {
		return major;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getText12() {
		return text12;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWeiboToken() {
		return weiboToken;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getWeiboUid() {
		return weiboUid;
	}

	public void setAvatarPath(String avatarPath) {
		this.avatarPath = avatarPath;
	}

	public String getQqToken() {
		return qqToken;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getQqOpenId() {
		return qqOpenId;
	}

	public void setText12(String text12) {
		this.text12 = text12;
	}

	public void setWeiboToken(String weiboToken) {
		this.weiboToken = weiboToken;
	}

	public void setWeiboUid(String weiboUid) {
		this.weiboUid = weiboUid;
	}

	public void setQqToken(String qqToken) {
		this.qqToken = qqToken;
	}

	public void setQqOpenId(String qqOpenId) {
		this.qqOpenId = qqOpenId;
	}

	/** The user id also names the user's database file. */
	public String getDbName() {
		return userId;
	}

	/** The user id also names the user's preferences file. */
	public String getPreferenceName() {
		return userId;
	}

	public String getCollege() {
		return college;
	}

	public String getEmail() {
		return email;
	}

	public String getFirstLevel() {
		return firstLevel;
	}

	public void setFirstLevel(String value) {
		this.firstLevel = value;
	}

	/** The app keeps no remark for its users. */
	public String getRemark() {
		return null;
	}

	/** The app keeps no language for its users. */
	public String getLanguage() {
		return null;
	}

}
