/*
 * Opens the teacher's comment list screen, passing the teacher as a serializable extra under
 * "teacher". It does this only when the activity's commentList already has entries; with an empty
 * list it shows a toast saying the teacher has no comments.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class AssertsOpenClickListener implements OnClickListener {

	final TeacherActivity activity;

	AssertsOpenClickListener(TeacherActivity teacherActivity) {
		activity = teacherActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.commentList.size() > 0) {
			Intent intent = new Intent(activity, TeacherAssertsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("teacher", activity.teacher);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, "这位老师很低调，一条评论都木有",
					Toast.LENGTH_SHORT).show();
		}
	}

}
