/*
 * Dialog button handler for the search fragment that only dismisses the dialog; the fragment
 * reference goes unused.
 */
package cn.selrivo.android.fragment;

import android.content.DialogInterface;

class SearchDialogDismissListener implements DialogInterface.OnClickListener {

	final BottomNavSearchFragment fragment;
	
	SearchDialogDismissListener(BottomNavSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
