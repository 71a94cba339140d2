/*
 * Selects its row and toggles the report popup: it is shown at the bottom of the anchor view when
 * hidden and dismissed when showing.
 */
package cn.selrivo.android.adapter;

import android.view.Gravity;
import android.view.View;

class ToggleActionPopupListener implements View.OnClickListener {
	final TeacherAssertAdapter adapter;
	private int position;
	
	public ToggleActionPopupListener(TeacherAssertAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}

		@Override
		public void onClick(View v) {
			// Set before the popup opens, so ReportClickListener reports this row.
			adapter.selectedPosition = position;
			if (adapter.actionPopup != null) {
				if (adapter.actionPopup.isShowing()) {
					adapter.actionPopup.dismiss();
				} else {
					adapter.actionPopup.showAtLocation(adapter.anchorView,
							Gravity.BOTTOM, 0, 0);
				}
			}

		}

	
}
