/*
 * Opens GridImagesThumbnailActivity with the shown teacher in the "teacher" extra. Unlike the
 * other teacher-page actions, it needs no login and checks nothing first.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class TeacherImagesClickListener2 implements View.OnClickListener
{
	final NewTeacherActivityNew activity;


	TeacherImagesClickListener2(NewTeacherActivityNew activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, GridImagesThumbnailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("teacher", activity.teacher);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
