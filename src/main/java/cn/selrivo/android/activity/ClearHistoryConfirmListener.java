/*
 * Dialog-button handler that dismisses the dialog, hides the search history panel and then deletes
 * every row of the records table through a writable database from recordDb.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;

class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {

	private final AddTeacherToFollowListHomeActivity activity;
	
	ClearHistoryConfirmListener(AddTeacherToFollowListHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
		activity.hideHistory();
		activity.recordDb.getWritableDatabase().execSQL("delete from records", new String[]{});

	}

}
