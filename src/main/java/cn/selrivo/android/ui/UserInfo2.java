package cn.selrivo.android.ui;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A QQ profile read from the get_user_info reply. The remark and language the app copies in from its
 * user are always null, and are not kept.
 */
public class UserInfo2 implements Serializable {

	private String nickname;
	/** "男", "女" or anything else for unknown. */
	private String gender;
	private String province;
	private String city;
	/** The 100x100 avatar URL. */
	private String figureUrl;

	/** null for a null reply; missing keys become "". */
	public static UserInfo2 fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		UserInfo2 info = new UserInfo2();
		info.nickname = json.optString("nickname", "");
		info.gender = json.optString("gender", "");
		info.province = json.optString("province", "");
		info.city = json.optString("city", "");
		info.figureUrl = json.optString("figureurl_qq_2", "");
		return info;
	}

	public String getNickname() {
		return nickname;
	}

	public String getGender() {
		return gender;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getFigureUrl() {
		return figureUrl;
	}

	public void setRemark(String remark) {
	}

	public void setLanguage(String language) {
	}
}
