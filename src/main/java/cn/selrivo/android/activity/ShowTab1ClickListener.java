/*
 * Moves the teacher page's pager to page 1 and calls highlightSecondTab so the tab bar follows the
 * page.
 */
package cn.selrivo.android.activity;

import android.view.View;

class ShowTab1ClickListener implements View.OnClickListener
{
	final NewTeacherActivityNew activity;


	ShowTab1ClickListener(NewTeacherActivityNew activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		activity.pager.setCurrentItem(1);
		activity.highlightSecondTab();
	}
}
