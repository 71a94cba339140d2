/*
 * Shares a text summary of the teacher through the system share sheet. It sends a plain-text
 * ACTION_SEND intent, wrapped in a chooser, with the teacher's name as the subject and a sentence
 * with the name, rater count and rating as the body.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class TeacherShareClickListener implements OnClickListener {

	final TeacherActivity activity;

	TeacherShareClickListener(TeacherActivity teacherActivity) {
		activity = teacherActivity;
	}

	@Override
	public void onClick(View v) {
		String text = "我在瑞应书院分享了一位老师：\n" + activity.teacher.getName()
				+ "，有" + activity.teacher.getRaterCount() + "位同学评价他，评价为"
				+ activity.teacher.getRating() + "星。";
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.teacher.getName());
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, "瑞应书院信息分享"));
	}
}
