/*
 * Click handler that shows the loading dialog, then runs EnrollTeachersTask on a new thread with
 * the current user id, reporting to the fragment's handler.
 */
package cn.selrivo.android.fragment;

import android.view.View;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.EnrollTeachersTask;

class SyncTeachersClickListener implements View.OnClickListener {

	final SettingFragment fragment;

	SyncTeachersClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadingDialog.show();
		Thread thread = new Thread(new EnrollTeachersTask(fragment.context,
				fragment.handler, RingApplication.currentUser.getUserId()));
		thread.start();

	}
}
