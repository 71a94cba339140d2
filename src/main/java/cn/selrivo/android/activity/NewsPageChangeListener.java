/*
 * Keeps the sliding cursor under the four news tabs in step with the ViewPager. On each page
 * change it builds a 500 ms horizontal TranslateAnimation from the old tab's position to the new
 * one and highlights the new tab. It then stores the new page in fragment.currentPage, which
 * becomes the start point for the next change. Tab i sits at cursorOffset*2*i + cursorWidth*i
 * pixels from tab 0.
 */
package cn.selrivo.android.activity;

import android.view.animation.TranslateAnimation;

class NewsPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final NewsFragmentMain fragment;


    NewsPageChangeListener(NewsFragmentMain fragment) {this.fragment = fragment;}


    /**
     * Scroll state changes are ignored; the cursor moves only once a page is selected.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }


    /**
     * Partial scroll progress is ignored too, so the cursor does not track the finger while
     * dragging.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }


    @Override
    public void onPageSelected(int arg0) {
        // Each case takes its start X from currentPage and its end X from the selected page. With
        // cursorOffset 10 and cursorWidth 60, going from page 1 to page 3 animates from 80 to 240.
        switch (arg0) {
        case 0:
            if (fragment.currentPage == 1) {
                fragment.animation = new TranslateAnimation(fragment.cursorOffset * 2 + fragment.cursorWidth, 0, 0, 0);
            } else if (fragment.currentPage == 2) {
                fragment.animation = new TranslateAnimation(fragment.cursorOffset * 4 + fragment.cursorWidth * 2, 0, 0, 0);
            } else if (fragment.currentPage == 3) {
                fragment.animation = new TranslateAnimation(fragment.cursorOffset * 6 + fragment.cursorWidth * 3, 0, 0, 0);
            }
            fragment.selectFirstTab();
            break;
        case 1:
            if (fragment.currentPage == 0) {
                fragment.animation = new TranslateAnimation(0, fragment.cursorOffset * 2 + fragment.cursorWidth, 0, 0);
            } else if (fragment.currentPage == 2) {
                fragment.animation = new TranslateAnimation(fragment.cursorOffset * 4 + fragment.cursorWidth * 2, fragment.cursorOffset * 2
                                                                                                                + fragment.cursorWidth, 0, 0);
            } else if (fragment.currentPage == 3) {
                fragment.animation = new TranslateAnimation(fragment.cursorOffset * 6 + fragment.cursorWidth * 3, fragment.cursorOffset * 2
                                                                                                                + fragment.cursorWidth, 0, 0);
            }
            fragment.selectSecondTab();
            break;
        case 2:
            if (fragment.currentPage == 0) {
                fragment.animation = new TranslateAnimation(0, fragment.cursorOffset * 4 + fragment.cursorWidth * 2, 0, 0);
            } else if (fragment.currentPage == 1) {
                fragment.animation = new TranslateAnimation(fragment.cursorOffset * 2 + fragment.cursorWidth, fragment.cursorOffset * 4
                                                                                                             + fragment.cursorWidth * 2, 0, 0);
            } else if (fragment.currentPage == 3) {
                fragment.animation = new TranslateAnimation(fragment.cursorOffset * 6 + fragment.cursorWidth * 3, fragment.cursorOffset * 4
                                                                                                                + fragment.cursorWidth * 2, 0, 0);
            }
            fragment.selectThirdTab();
            break;
        case 3:
            if (fragment.currentPage == 0) {
                fragment.animation = new TranslateAnimation(0, fragment.cursorOffset * 6 + fragment.cursorWidth * 3, 0, 0);
            } else if (fragment.currentPage == 2) {
                fragment.animation = new TranslateAnimation(fragment.cursorOffset * 4 + fragment.cursorWidth * 2, fragment.cursorOffset * 6
                                                                                                                 + fragment.cursorWidth * 3, 0, 0);
            } else if (fragment.currentPage == 1) {
                fragment.animation = new TranslateAnimation(fragment.cursorOffset * 2 + fragment.cursorWidth, fragment.cursorOffset * 6
                                                                                                              + fragment.cursorWidth * 3, 0, 0);
            }
            fragment.selectFourthTab();
            break;
        }
        // currentPage must be updated after the switch, because each branch reads the old value as
        // the start position.
        fragment.currentPage = arg0;
        fragment.animation.setDuration(500);
        // setFillAfter keeps the cursor at the end position. A TranslateAnimation does not move
        // the view itself, so without this the cursor would snap back to its layout position.
        fragment.animation.setFillAfter(true);
        fragment.cursorImage.startAnimation(fragment.animation);
    }

}
