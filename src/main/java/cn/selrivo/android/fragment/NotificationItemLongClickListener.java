/*
 * On a long press in the system notification list, flips the fragment's loaded flag and walks
 * every adapter position. For each row view produced it makes TextView01 visible and calls
 * startLoadThread.
 */
package cn.selrivo.android.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.selrivo.android.R;

class NotificationItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SystemNotificationFragment fragment;

    NotificationItemLongClickListener(SystemNotificationFragment systemnotificationfragment) {
        this.fragment = systemnotificationfragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("SystemNotificationFragment", "谁在长按我？");
        this.fragment.loaded = !this.fragment.loaded;
        int count = this.fragment.adapter.getCount();
        View itemView = null;
        for (int index = 0; ; index++) {
            // Returns true, so the long press is consumed and no item click follows.
            if (index >= count)
                return true;
            // The view from the previous step goes back in as the convertView, and the parent is
            // null. A null result is only logged. With a count of 0 the loop returns true at once.
            itemView = this.fragment.adapter.getView(index, itemView, null);
            if (itemView == null) {
                Log.i("SystemNotificationFragment", "view2==null");
            } else {
                itemView.findViewById(R.id.TextView01).setVisibility(View.VISIBLE);
                this.fragment.startLoadThread();
            }
        }
    }
}
