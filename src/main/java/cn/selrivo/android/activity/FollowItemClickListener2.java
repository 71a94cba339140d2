package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.selrivo.android.model.ConcernList;

import java.io.Serializable;

class FollowItemClickListener2 implements AdapterView.OnItemClickListener {
    final MyFollowListActivity activity;

    FollowItemClickListener2(MyFollowListActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the tapped list. "from" 1 marks entry from this screen, and the result returns under
     * request code 101.
     */
    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                            int paramInt, long paramLong) {
        Intent localIntent = new Intent(activity, FollowListActivity.class);
        Bundle localBundle = new Bundle();
        // paramInt indexes followLists directly, so the adapter must show that list in the same
        // order.
        localBundle.putSerializable("followList", (Serializable) activity.followLists.get(paramInt));
        localBundle.putInt("from", 1);
        localBundle.putInt("type", activity.followLists.get(paramInt).getPropertyId());
        localBundle.putInt("position", paramInt);
        localIntent.putExtras(localBundle);
        activity.startActivityForResult(localIntent, 101);
    }
}
