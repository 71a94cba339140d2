package cn.selrivo.android.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	final BottomNavHomeFragment fragment;
	DismissDialogListener(BottomNavHomeFragment fragment){
		this.fragment = fragment;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
