/*
 * Moves the teacher page's pager to page 2 and calls highlightFifthTab to update the tab bar.
 */
package cn.selrivo.android.activity;

import android.view.View;

class ShowTab2ClickListener implements View.OnClickListener
{
	final NewTeacherActivityNew activity;


	ShowTab2ClickListener(NewTeacherActivityNew activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		activity.pager.setCurrentItem(2);
		activity.highlightFifthTab();
	}
}
