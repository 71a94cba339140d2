/*
 * Indicator group listener that moves the banner pager to the page of the checked button.
 */
package cn.selrivo.android.fragment;

import android.widget.RadioGroup;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener{
	
	final BottomNavHomeFragment fragment;
	TabCheckedListener(BottomNavHomeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckedChanged (RadioGroup arg0, int checkedId){
		// A button id maps to page id minus 1, so id 3 selects page 2. The page is set only when
		// it differs, which avoids a loop with the page-change callback.
		int index = checkedId - 1;
		if (fragment.bannerPager.getCurrentItem() != index)
			fragment.bannerPager.setCurrentItem(index);
	}
}
