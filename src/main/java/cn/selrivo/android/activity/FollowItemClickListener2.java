/*
 * Opens FollowListActivity for the tapped follow list and waits for a result under request code
 * 101. It passes the list object, a "from" value of 1, the list's property id as "type", and its
 * position.
 */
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent = new Intent(activity, FollowListActivity.class);
        Bundle bundle = new Bundle();
        // position indexes followLists directly, so the adapter must show that list in the same
        // order.
        bundle.putSerializable("followList", (Serializable) activity.followLists.get(position));
        bundle.putInt("from", 1);
        bundle.putInt("type", activity.followLists.get(position).getPropertyId());
        // The position travels with the extras, so a returned result can point back to this entry.
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 101);
    }
}
