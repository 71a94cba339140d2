/*
 * Closes the detail screen and returns RESULT_OK. The result carries the comment under
 * "teacherAssert" and its list position under "position", reusing the launching intent. The
 * returned comment includes changes made here, such as the reply count raised by
 * ReplyResultHandler.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class ReturnAssertClickListener implements OnClickListener {

	final TeacherAssertDetailActivity activity;

	ReturnAssertClickListener(TeacherAssertDetailActivity teacherAssertDetailActivity) {
		activity = teacherAssertDetailActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = activity.getIntent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("teacherAssert", activity.assertItem);
		bundle.putInt("position", activity.position);
		intent.putExtras(bundle);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
