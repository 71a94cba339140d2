/*
 * Keeps NewTeacherActivityNew's tab highlight and indicatorPosition in step with the pager's
 * selected page; scroll events are ignored.
 */
package cn.selrivo.android.activity;

import android.support.v4.view.ViewPager;

class NewTeacherPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewTeacherActivityNew activity;

    NewTeacherPageChangeListener(NewTeacherActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pages map to tabs out of order: page 2 highlights the fifth tab and page 3 highlights
        // the third tab. Positions outside 0–4 highlight nothing.
        switch (position) {
            case 0:
                activity.highlightFirstTab();
                break;
            case 1:
                activity.highlightSecondTab();
                break;
            case 2:
                activity.highlightFifthTab();
                break;
            case 3:
                activity.highlightThirdTab();
                break;
            case 4:
                activity.highlightFourthTab();
        }
        // The position is stored even when no case matched it.
        activity.indicatorPosition = position;
    }
}
