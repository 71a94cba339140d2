/*
 * Opens CorrectTeacherInfoActivity with the whole teacher object in the "teacher" extra when a
 * user is logged in. A logged-out user only gets a short toast asking them to log in, and no
 * screen opens.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;

class CorrectTeacherInfoClickListener implements View.OnClickListener
{
	final NewTeacherActivityNew activity;


	CorrectTeacherInfoClickListener(NewTeacherActivityNew activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		if (RingApplication.loggedIn) {
			Intent intent = new Intent(activity, CorrectTeacherInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("teacher", activity.teacher);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, "客官，先登录可好", Toast.LENGTH_SHORT).show();
		}
	}
}
