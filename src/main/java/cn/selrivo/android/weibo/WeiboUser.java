package cn.selrivo.android.weibo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Weibo profile as users/show returns it.
 */
public class WeiboUser implements Serializable {

	public String screenName;
	public String name;
	/** "m", "f", or anything else for unknown. */
	public String gender;
	public String description;
	public String avatarUrl;
	public int followersCount;
	public int followingCount;

	/** null when the text is not a user object. */
	public static WeiboUser parse(String json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			JSONObject object = new JSONObject(json);
			if (!object.has("screen_name")) {
				return null;
			}
			WeiboUser user = new WeiboUser();
			user.screenName = object.optString("screen_name", "");
			user.name = object.optString("name", "");
			user.gender = object.optString("gender", "n");
			user.description = object.optString("description", "");
			user.avatarUrl = object.optString("avatar_large", "");
			user.followersCount = object.optInt("followers_count", 0);
			user.followingCount = object.optInt("friends_count", 0);
			return user;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
