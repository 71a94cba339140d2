/*
 * Applies the server's reply to a profile save on the UI thread. Message 0 carries the returned
 * JSON, whose fields are copied into the current user, preferences and the form; message 1 carries
 * an error string shown as a toast. The confirm button's listener is re-attached first for every
 * message, since SaveInfoClickListener detaches it before sending.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyInfoResultHandler extends Handler {

	private final ModifyInfoActivity activity;
	
	ModifyInfoResultHandler(ModifyInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(android.os.Message msg) {
		activity.confirmButton.setOnClickListener(activity.confirmClickListener);
		switch (msg.what) {
		case 0:
			try {
				JSONObject response = (JSONObject) msg.obj;
				// Name, school and major are applied only if present and not the literal string
				// "null"; gender has no such check and changes anything only for the two exact
				// values matched below.
				if (response.has("name") && !"null".equals(response.getString("name"))) {
					RingApplication.currentUser.setUserName(response.getString("name"));
					activity.prefs.edit().putString("user_name", response.getString("name")).commit();
					activity.nicknameEdit.setText(response.getString("name"));
				}
				if (response.has("gender")) {
					if (response.getString("gender").equals("男")) {
						activity.maleButton.setBackgroundResource(R.drawable.people_icon_selected);
						// The selected button loses its listener so tapping it again does nothing,
						// while the other button gets its listener back.
						activity.maleButton.setOnClickListener(null);
						activity.femaleButton.setBackgroundResource(R.drawable.people_icon_notselected);
						activity.femaleButton.setOnClickListener(activity.femaleClickListener);
						RingApplication.currentUser.setGender("男");
						activity.prefs.edit().putString("gender", "男").commit();
					}
					if (response.getString("gender").equals("女")) {
						activity.maleButton.setBackgroundResource(R.drawable.people_icon_notselected);
						activity.maleButton.setOnClickListener(activity.maleClickListener);
						activity.femaleButton.setBackgroundResource(R.drawable.people_icon_selected);
						activity.femaleButton.setOnClickListener(null);
						RingApplication.currentUser.setGender("女");
						activity.prefs.edit().putString("gender", "女").commit();
					}
				}
				if (response.has("school") && !"null".equals(response.getString("school"))) {
					RingApplication.currentUser.setUniversity(response.getString("school"));
					activity.prefs.edit().putString("university", response.getString("school")).commit();
					activity.schoolText.setText(response.getString("school"));
				}
				if (response.has("major") && !"null".equals(response.getString("major"))) {
					RingApplication.currentUser.setMajor(response.getString("major"));
					// firstLevel is read after setMajor, so it saves whatever the user object
					// holds once the new major is set.
					activity.prefs.edit().putString("firstLevel", RingApplication.currentUser.getFirstLevel()).commit();
					activity.prefs.edit().putString("major", response.getString("major")).commit();
					activity.majorText.setText(response.getString("major"));
				}
			} catch (JSONException e) {
				
			}
			// Shown even when a JSONException cut the copy short; fields handled before the
			// exception stay applied.
			Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(activity, (String)msg.obj, Toast.LENGTH_SHORT).show();
			break;
		}
	};
}
