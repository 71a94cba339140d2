/*
 * Lets the back key cancel the activity's progress dialog. Every other key event that reaches the
 * dialog is consumed.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ProgressKeyListener implements DialogInterface.OnKeyListener {

	final AddTeacherToFollowListHomeActivity activity;
	
	ProgressKeyListener(AddTeacherToFollowListHomeActivity activity2) {
		
		this.activity = activity2;
	}

	@Override
	public boolean onKey(DialogInterface progressDialog, int keyCode, KeyEvent event) {
		boolean consume = true;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			activity.progressDialog.dismiss();
			// a fresh handler so the pending result of the cancelled fetch is ignored
			activity.handler = null;
			activity.handler = new ListResultHandler(this);
			// Returning false for the back key press lets the dialog handle it as well. Every
			// other event, including the back key release, returns true and is swallowed.
			consume = false;
		}

		return consume;
	}

}
