/*
 * Item-click handler for the app list that opens ViewAppInfoActivity for the tapped entry, which
 * is passed as a Serializable extra under the key app.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class AppItemClickListener implements AdapterView.OnItemClickListener {

	final AppsActivity activity;
	
	AppItemClickListener(AppsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
		Intent intent = new Intent(activity, ViewAppInfoActivity.class);
		Bundle b = new Bundle();
		// The list position indexes appItems directly, and each element must implement
		// Serializable, or the cast throws ClassCastException.
		b.putSerializable("app", (Serializable) activity.appItems.get(position));
		intent.putExtras(b);
		activity.startActivity(intent);
	}

}
