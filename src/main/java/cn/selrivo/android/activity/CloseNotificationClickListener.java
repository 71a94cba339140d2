/*
 * Closes NotificationActivity when the close control is tapped, without setting any result.
 */
package cn.selrivo.android.activity;

import android.view.View;

class CloseNotificationClickListener implements View.OnClickListener {

    final NotificationActivity activity;


    CloseNotificationClickListener(NotificationActivity activity) {this.activity = activity;}


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
