package cn.selrivo.android.model;

import java.io.Serializable;

/**
 * Serializable holder of seventeen numbered strings with no parsing or checks. Every field stays
 * null until its setter runs.
 */
public class TextBundle implements Serializable {
	
	private String text1;
	
	private String text2;
	
	private String text3;
	
	private String text4;
	
	private String text5;
	
	private String text6;
	
	private String text7;
	
	private String text8;
	
	private String text9;
	
	private String text10;
	
	private String text11;
	
	private String text12;
	
	private String text13;
	
	private String text14;
	
	private String text15;
	
	private String text16;
	
	private String text17;

	/** 一级学科, chosen on the first-run guide or the profile screen. */
	private String firstLevel;

	public String getText1() {
		return text1;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

	public String getText2() {
		return text2;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public String getText4() {
		return text4;
	}

	public void setText3(String text3) {
		this.text3 = text3;
	}

	public String getText6() {
		return text6;
	}

	public void setText4(String text4) {
		this.text4 = text4;
	}

	public String getText7() {
		return text7;
	}

	public void setText5(String text5) {
		this.text5 = text5;
	}

	public String getText11() {
		return text11;
	}

	public void setText6(String text6) {
		this.text6 = text6;
	}

	public String getText13() {
		return text13;
	}

	public void setText7(String text7) {
		this.text7 = text7;
	}

	public String getText12() {
		return text12;
	}

	public void setText8(String text8) {
		this.text8 = text8;
	}

	/**
	 * Reads text1, the same field as getText1, so both always return the same value.
	 */
	public String getText1Alias() {
		return text1;
	}

	public void setText9(String text9) {
		this.text9 = text9;
	}

	public String getText14() {
		return text14;
	}

	public void setText10(String text10) {
		this.text10 = text10;
	}

	public String getText15() {
		return text15;
	}

	public void setText11(String text11) {
		this.text11 = text11;
	}

	public String getText16() {
		return text16;
	}

	public void setText13(String text13) {
		this.text13 = text13;
	}

	public String getText17() {
		return text17;
	}

	public void setText12(String text12) {
		this.text12 = text12;
	}

	public void setText14(String text14) {
		this.text14 = text14;
	}

	public void setText15(String text15) {
		this.text15 = text15;
	}

	public void setText16(String text16) {
		this.text16 = text16;
	}

	public void setText17(String text17) {
		this.text17 = text17;
	}

	/*
	 * The names the screens use for the slots: text1 user id (also the name of the user's
	 * preferences file and database), text2 user name, text4 university, text5 college, text7
	 * gender, text9 e-mail, text11 avatar path, text13 major, text14 Weibo token, text15 Weibo uid,
	 * text16 QQ token, text17 QQ open id.
	 */

	public String getUserId() {
		return text1;
	}

	public String getId() {
		return text1;
	}

	public String getUid() {
		return text1;
	}

	public String getAccountId() {
		return text1;
	}

	public String i() {
		return text1;
	}

	public String getAccount() {
		return text1;
	}

	public String getToken() {
		return text1;
	}

	public String getPreferenceName() {
		return text1;
	}

	public String getTeacherId() {
		return text1;
	}

	public String getDbName() {
		return text1;
	}

	public void setUserId(String value) {
		this.text1 = value;
	}

	public String getUserName() {
		return text2;
	}

	public String getName() {
		return text2;
	}

	public String getNickname() {
		return text2;
	}

	public void setUserName(String value) {
		this.text2 = value;
	}

	public String getUniversity() {
		return text4;
	}

	public String getSchool() {
		return text4;
	}

	public void setUniversity(String value) {
		this.text4 = value;
	}

	public String getCity() {
		return text5;
	}

	public String getGender() {
		return text7;
	}

	public void setGender(String value) {
		this.text7 = value;
	}

	public String getEmail() {
		return text9;
	}

	public String getAvatarPath() {
		return text11;
	}

	public String getAvatar() {
		return text11;
	}

	public String getImageUrl() {
		return text11;
	}

	public void setAvatarPath(String value) {
		this.text11 = value;
	}

	public String getMajor() {
		return text13;
	}

	public void setMajor(String value) {
		this.text13 = value;
	}

	public String getWeiboToken() {
		return text14;
	}

	public void setWeiboToken(String value) {
		this.text14 = value;
	}

	public String getWeiboUid() {
		return text15;
	}

	public void setWeiboUid(String value) {
		this.text15 = value;
	}

	public String getThirdPartyToken() {
		return text16;
	}

	public void setQqToken(String value) {
		this.text16 = value;
	}

	public String getQqOpenId() {
		return text17;
	}

	public String getThirdPartyUid() {
		return text17;
	}

	public void setQqOpenId(String value) {
		this.text17 = value;
	}

	public void setQqOpenUid(String value) {
		this.text17 = value;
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
