/*
 * Opens the detail screen for one comment row, passing the comment, its row index and the teacher
 * in a Bundle.
 */
package cn.selrivo.android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selrivo.android.activity.TeacherAssertDetailActivity;

import java.io.Serializable;

class OpenDetailListener implements View.OnClickListener {
	final TeacherAssertAdapter adapter;
	private int position;

	public OpenDetailListener(TeacherAssertAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				TeacherAssertDetailActivity.class);
		Bundle args = new Bundle();
		args.putSerializable("assets", (Serializable) adapter.assets.get(position));
		args.putInt("position", position);
		args.putSerializable("teacher", adapter.teacher);
		intent.putExtras(args);
		// Started through the list's activity with request code 100, so the result comes back to
		// that activity's onActivityResult.
		adapter.activity.startActivityForResult(intent, 100);
	}

}
