/*
 * Opens the QQ user-info screen for a result under request code 603, passing the activity's
 * current qqShareHelper as the serializable extra "user".
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class QqUserInfoClickListener2 implements View.OnClickListener {
	
	private final QqUserInfoListener2 listener;
	
	QqUserInfoClickListener2(QqUserInfoListener2 listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(listener.activity, cn.selrivo.android.activity.QQUserInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("user", listener.activity.qqShareHelper);
		intent.putExtras(bundle);
		listener.activity.startActivityForResult(intent, 603);
	}
}
