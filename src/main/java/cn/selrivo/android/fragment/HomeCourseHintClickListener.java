/*
 * Hides the home tutorial overlay on click and synchronously commits a boolean preference that
 * marks this hint as learned.
 */
package cn.selrivo.android.fragment;

import android.view.View;

class HomeCourseHintClickListener implements View.OnClickListener {

	final BottomNavHomeFragment fragment;
	
	HomeCourseHintClickListener(BottomNavHomeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.tutorialLayout.setVisibility(View.GONE);
		fragment.userPrefs.edit().putBoolean("course_2_v1.3_learned", true).commit();
	}

}
