/*
 * Tapping the second news tab moves the pager to page 1 and highlights that tab directly, even
 * when it is already shown.
 */
package cn.selrivo.android.activity;

import android.view.View;

class NewsTab1ClickListener implements View.OnClickListener {

    final NewsFragmentMain fragment;


    NewsTab1ClickListener(NewsFragmentMain fragment) {this.fragment = fragment;}


    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(1);
        fragment.selectSecondTab();
    }

}
