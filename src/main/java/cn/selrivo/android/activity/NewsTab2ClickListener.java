/*
 * Tapping the third news tab moves the pager to page 2 and highlights that tab directly, even when
 * it is already shown.
 */
package cn.selrivo.android.activity;

import android.view.View;

class NewsTab2ClickListener implements View.OnClickListener {

    final NewsFragmentMain fragment;


    NewsTab2ClickListener(NewsFragmentMain fragment) {this.fragment = fragment;}


    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(2);
        fragment.selectThirdTab();
    }

}
