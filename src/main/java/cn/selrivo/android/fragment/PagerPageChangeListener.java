/*
 * Page-change listener for the banner pager that highlights the indicator of the newly selected
 * page; scroll and state callbacks do nothing.
 */
package cn.selrivo.android.fragment;

import android.support.v4.view.ViewPager;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener{
	final BottomNavHomeFragment fragment;
	PagerPageChangeListener(BottomNavHomeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onPageSelected (int position){
		// The current page index is kept in fragment.itemWidthPx, which SliderSwipeTouchListener
		// compares with 0 and the last index.
		fragment.itemWidthPx = fragment.bannerPager.getCurrentItem ();
		fragment.highlightIndicator(fragment.itemWidthPx);
	}
	
	@Override
	public void onPageScrolled (int arg0, float arg1, int arg2){
		//不进行任何操作
	}
	
	@Override
	public void onPageScrollStateChanged (int state){
		// 不进行任何操作
	}
}
