/*
 * Tapping the first news tab moves the pager to page 0 and highlights that tab directly, even when
 * page 0 is already shown.
 */
package cn.selrivo.android.activity;

import android.view.View;

class NewsTab0ClickListener implements View.OnClickListener {

    final NewsFragmentMain fragment;


    NewsTab0ClickListener(NewsFragmentMain fragment) {this.fragment = fragment;}


    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(0);
        fragment.selectFirstTab();
    }

}
