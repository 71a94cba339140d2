/*
 * Closes the adapter's report popup when it exists and is showing; this is the popup's cancel
 * action.
 */
package cn.selrivo.android.adapter;

import android.view.View;

class DismissActionPopupListener implements View.OnClickListener {
	final TeacherAssertAdapter adapter;
	
	DismissActionPopupListener(TeacherAssertAdapter adapter){
		this.adapter=adapter;
	}
	
		@Override
		public void onClick(View v) {
			if (adapter.actionPopup != null) {
				if (adapter.actionPopup.isShowing()) {
					adapter.actionPopup.dismiss();
				}
			}
		}

}
