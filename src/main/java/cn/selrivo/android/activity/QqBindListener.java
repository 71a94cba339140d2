/*
 * After QQ authorization succeeds, saves the token through the activity and starts a background
 * bind of the QQ account to the current user, reporting to qqBindHandler.
 */
package cn.selrivo.android.activity;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.BindThirdPartyThread;

import org.json.JSONObject;

class QqBindListener extends BaseUiListener {
	
	private final ModifyInfoActivity activity3;

	QqBindListener(ModifyInfoActivity activity) {
		super(activity);
		activity3 = activity;
	}

	@Override
	protected void onJsonResult(JSONObject response) {
		activity3.saveQqToken(response);
		// Type "2" marks QQ; the user id is parsed and turned back into text, so "007" becomes
		// "7".
		BindThirdPartyThread thread = new BindThirdPartyThread(
				activity3, activity3.qqBindHandler, LoginActivity.tencent.getAccessToken(), LoginActivity.tencent.getOpenId(), "" + Integer.parseInt(RingApplication.currentUser.getUserId()), "2");
		new Thread(thread).start();
	}
}
