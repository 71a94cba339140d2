/*
 * Closes the adapter's share popup when it exists and is showing; this is the share popup's cancel
 * action.
 */
package cn.selrivo.android.adapter;

import android.view.View;

class DismissSharePopupListener implements View.OnClickListener {
	final TeacherAssertAdapter adapter;
	
	DismissSharePopupListener(TeacherAssertAdapter adapter){
		this.adapter=adapter;
	}
	
		@Override
		public void onClick(View v) {
			if (adapter.sharePopup != null) {
				if (adapter.sharePopup.isShowing()) {
					adapter.sharePopup.dismiss();
				}
			}
		}

	
}
