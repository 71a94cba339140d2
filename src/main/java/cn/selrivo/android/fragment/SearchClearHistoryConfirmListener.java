/*
 * Confirm button of the search screen's clear-history dialog: it dismisses the dialog, hides the
 * history panel, then deletes all rows from the records table.
 */
package cn.selrivo.android.fragment;

import android.content.DialogInterface;

class SearchClearHistoryConfirmListener implements DialogInterface.OnClickListener {

	final BottomNavSearchFragment fragment;
	
	SearchClearHistoryConfirmListener(BottomNavSearchFragment fragment) {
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
