package cn.selrivo.android.adapter;

import android.util.Log;
import android.view.View;

/**
 * Only logs the click. The adapter reference is kept but not otherwise used.
 */
class RelCommentClickListener implements View.OnClickListener {

	final TeacherListAdapter2 adapter;

	RelCommentClickListener(TeacherListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Log.i("----", "谁在点我RelComment");

	}
}
