/*
 * Switches NotificationActivity to tab 0 and records it in selectedTab, so the clear command goes
 * to userFragment.
 */
package cn.selrivo.android.activity;

import android.view.View;

class NotificationFilterZeroListener implements View.OnClickListener {

    final NotificationActivity activity;


    NotificationFilterZeroListener(NotificationActivity activity) {this.activity = activity;}


    @Override
    public void onClick(View v) {
        activity.showTab(0);
        activity.selectedTab = 0;
    }

}
