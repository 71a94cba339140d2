/*
 * On a tap in the system notification list, stores the tapped notification as
 * selectedNotification, marks it read through LocalDatabaseTools with a first argument of 1, and
 * hides that row's unread marker.
 */
package cn.selrivo.android.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.selrivo.android.R;
import cn.selrivo.android.database.LocalDatabaseTools;

class NotificationItemClickListener implements AdapterView.OnItemClickListener {
    final SystemNotificationFragment fragment;

    NotificationItemClickListener(SystemNotificationFragment systemnotificationfragment) {
        this.fragment = systemnotificationfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("SystemNotificationFragment", "谁在点我？");
        // position indexes notifications directly, so that list must stay in the same order as the
        // adapter's rows.
        this.fragment.selectedNotification = this.fragment.notifications.get(position);
        LocalDatabaseTools.markNotificationRead(1, this.fragment.selectedNotification.getId());
        view.findViewById(R.id.iv_unread).setVisibility(View.INVISIBLE);
    }
}
