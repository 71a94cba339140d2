/*
 * On any dialog button, dismisses the dialog, sets result code 2 with an empty intent and finishes
 * the follow-list activity, so its caller receives that code.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

class FollowDialogClickListener implements DialogInterface.OnClickListener {
	
	final AddFollowListActivity activity;
	
	FollowDialogClickListener(AddFollowListActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
	    dialog.dismiss();
	    Intent intent = new Intent();
	    activity.setResult(2, intent);
	    activity.finish();
    }
}
