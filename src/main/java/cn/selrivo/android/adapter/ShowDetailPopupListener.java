/*
 * Selects its row, copies that comment's up and down counts into the vote panel, then shows the
 * panel centred on the anchor view.
 */
package cn.selrivo.android.adapter;

import android.view.Gravity;
import android.view.View;

class ShowDetailPopupListener implements View.OnClickListener {
	final TeacherAssertAdapter adapter;
	private int position;
	
	public ShowDetailPopupListener(TeacherAssertAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	
		@Override
		public void onClick(View v) {
			// The praise and dislike listeners later vote on the row stored here.
			adapter.selectedPosition = position;
			// 踩赞数
			adapter.praiseCountText.setText(""
					+ adapter.assets.get(position).getNumberOfUp());
			adapter.trampleCountText.setText(""
					+ adapter.assets.get(position).getNumberOfDown());
			if (adapter.detailPopup != null) {
				adapter.detailPopup.showAtLocation(adapter.anchorView, Gravity.CENTER, 0, 0);
			}
		}
	
}
