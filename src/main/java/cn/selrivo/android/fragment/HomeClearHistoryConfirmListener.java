/*
 * Confirm button of the home screen's clear-history dialog: it dismisses the dialog, hides the
 * history panel, then deletes every row of the records table through the fragment's helper.
 */
package cn.selrivo.android.fragment;

import android.content.DialogInterface;

class HomeClearHistoryConfirmListener implements DialogInterface.OnClickListener {

	final BottomNavHomeFragment fragment;
	
	HomeClearHistoryConfirmListener(BottomNavHomeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		 // 关闭历史记录
		 fragment.hideHistory();
		 // 清空历史记录
		 fragment.recordsHelper.getWritableDatabase().execSQL("delete from records", new String[0]);
	}
}
