/*
 * Opens the image-method picker for a result when the global logged-in flag is set; otherwise it
 * only shows a short toast asking the user to log in first.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;

class AvatarClickListener implements View.OnClickListener {
	
	private final ModifyInfoActivity activity;
	
	AvatarClickListener(ModifyInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
	    if (RingApplication.loggedIn) {
	    	Intent intent = new Intent(activity, SelectImageMethodDialog.class);
	    	// The picker's result comes back to the activity's onActivityResult under request code
	    	// 101.
	    	activity.startActivityForResult(intent, 101);
	    } else {
	    	Toast.makeText(activity, "请先登录哦", Toast.LENGTH_SHORT).show();
	    }
    }
}
