/*
 * Runs on the UI thread to finish an add-teacher request. It hides any progress dialog, then
 * either closes the screen on success or shows the error text carried in the message.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class AddTeacherHandler extends Handler {

	final AddTeacherActivity activity;

	AddTeacherHandler(AddTeacherActivity addTeacherActivity) {
		activity = addTeacherActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The null check covers a dialog that was never created. The dismiss runs before the
		// switch, so every outcome hides it, unknown codes included.
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		switch (msg.what) {
		case 0:
			Toast.makeText(activity, "添加成功，请等待审核", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 1:
			// On failure the back button gets its usual listener again. Any code other than 0
			// behaves like 1 and expects a String in msg.obj.
			activity.backButton.setOnClickListener(activity.backClickListener);
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			activity.backButton.setOnClickListener(activity.backClickListener);
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}
