/*
 * Moves the teacher page's pager to page 4 and calls highlightFourthTab to update the tab bar.
 */
package cn.selrivo.android.activity;

import android.view.View;

class ShowTab4ClickListener implements View.OnClickListener
{
	final NewTeacherActivityNew activity;


	ShowTab4ClickListener(NewTeacherActivityNew activity) { this.activity = activity; }


	@Override public void onClick(View v) {
		activity.pager.setCurrentItem(4);
		activity.highlightFourthTab();
	}
}
