/*
 * Key listener for the loading dialog of the detail screen.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

class DialogBackKeyListener implements OnKeyListener {

	final TeacherAssertDetailActivity activity;

	DialogBackKeyListener(TeacherAssertDetailActivity teacherAssertDetailActivity) {
		activity = teacherAssertDetailActivity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Every key event is consumed (true) except a back-key press. That press dismisses the
		// loading dialog and returns false, so the key is not reported as handled.
		boolean action = true;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			activity.loadingDialog.dismiss();
			action = false;
		}
		return action;
	}

}
