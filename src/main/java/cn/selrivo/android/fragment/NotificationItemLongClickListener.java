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
    public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        Log.i("SystemNotificationFragment", "谁在长按我？");
        // Each long press flips loaded.
        this.fragment.loaded = !this.fragment.loaded;
        int i = this.fragment.adapter.getCount();
        View localView = null;
        // Each getView call gets the previous view back as convertView, with no parent.
        for (int j = 0; ; j++) {
            // Returns true, so the long press is consumed and no item click follows.
            if (j >= i)
                return true;
            localView = this.fragment.adapter.getView(j, localView, null);
            if (localView == null) {
                Log.i("SystemNotificationFragment", "view2==null");
            } else {
                localView.findViewById(R.id.TextView01).setVisibility(View.VISIBLE);
                // Runs once for every non-null view, so n rows start n load threads.
                this.fragment.startLoadThread();
            }
        }
    }
}
