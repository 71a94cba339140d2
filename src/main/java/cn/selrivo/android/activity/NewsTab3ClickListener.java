/*
 * Tapping the fourth news tab moves the pager to page 3 and highlights that tab directly, even
 * when it is already shown.
 */
package cn.selrivo.android.activity;

import android.view.View;

class NewsTab3ClickListener implements View.OnClickListener {

    final NewsFragmentMain fragment;


    NewsTab3ClickListener(NewsFragmentMain fragment) {this.fragment = fragment;}


    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(3);
        fragment.selectFourthTab();
    }

}
