/*
 * Click handler that launches MyCommentActivity using the settings fragment's context, with no
 * result expected back.
 */
package cn.selrivo.android.fragment;

import android.content.Intent;
import android.view.View;

import cn.selrivo.android.activity.MyCommentActivity;

class MyCommentClickListener implements View.OnClickListener {

	final SettingFragment fragment;

	MyCommentClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.context, MyCommentActivity.class);
		fragment.startActivity(intent);
	}

}
