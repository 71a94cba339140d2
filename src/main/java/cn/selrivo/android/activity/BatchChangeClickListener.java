/*
 * Shows a cancellable progress dialog on each click, then fetches the next batch of labels on a
 * new thread that reports to the activity's handler.
 */
package cn.selrivo.android.activity;

import android.app.ProgressDialog;
import android.view.View;

import cn.selrivo.android.network.LabelFetchThread;

class BatchChangeClickListener implements View.OnClickListener{

	final AddTeacherToFollowListHomeActivity activity;

	BatchChangeClickListener(AddTeacherToFollowListHomeActivity activity2) {
		
		this.activity = activity2;
	}

	@Override
	public void onClick(View v) {
		activity.progressDialog = ProgressDialog.show(activity, "换一批", "正在更换，请稍候...");
		
		activity.progressDialog.setOnKeyListener(activity.dialogKeyListener);
		new Thread(
				new LabelFetchThread(activity, activity.handler, activity.index))
				.start();
		// The thread was built with the index before this step, so with index 0 it gets 0 and the
		// next click sends 9.
		activity.index += 9;
		
	}

}
