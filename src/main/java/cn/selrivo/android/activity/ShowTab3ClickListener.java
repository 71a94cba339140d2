/*
 * Moves the teacher page's pager to page 3 and calls highlightThirdTab to update the tab bar.
 */
package cn.selrivo.android.activity;

import android.view.View;

class ShowTab3ClickListener implements View.OnClickListener
{
	final NewTeacherActivityNew activity;


	ShowTab3ClickListener(NewTeacherActivityNew activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		activity.pager.setCurrentItem(3);
		activity.highlightThirdTab();
	}
}
