/*
 * Files a report on the comment at the shared selected position, using this button's index from 0
 * to 5 as the reason handed to CommentReportTask.
 */
package cn.selrivo.android.adapter;

import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.CommentReportTask;

class ReportClickListener implements View.OnClickListener {
	final TeacherAssertAdapter adapter;
	private int position;
	
	public ReportClickListener(TeacherAssertAdapter adapter, int position){
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		String text = adapter.assets.get(adapter.selectedPosition).getContent();

		switch (position) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			// Logged-out users only get a toast; logged-in users cannot report their own comment,
			// judged by comparing the parsed current user id with the comment's user id.
			if (RingApplication.loggedIn == true) {
				if (Integer.parseInt(RingApplication.currentUser.getUserId()) == adapter.assets.get(
						adapter.selectedPosition)
						.getUserId()) {
					Toast.makeText(adapter.context, "您不能举报您自己哦",
							Toast.LENGTH_SHORT).show();
				} else {
					// The report runs on a new thread and answers through reportHandler, a
					// ReportResultHandler.
					new Thread(
							new CommentReportTask(adapter.context,adapter.reportHandler, Integer.parseInt(RingApplication.currentUser.getUserId()),
									adapter.assets.get(adapter.selectedPosition)
											.getCommentId(), position)).start();
				}
			} else {
				Toast.makeText(adapter.context, "请先登录哦", Toast.LENGTH_SHORT).show();
			}
			adapter.actionPopup.dismiss();
			break;
		}
		adapter.actionPopup.dismiss();

	}
}
