/*
 * Starts AddFollowListActivity for a result under request code 100 when the attached view is
 * clicked.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class AddFollowClickListener implements View.OnClickListener
{
    final MyFollowListActivity activity;

    AddFollowClickListener(MyFollowListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 0);
        Intent intent = new Intent(activity, AddFollowListActivity.class);
        // The whole bundle is one extra named "from", so the receiver reads it with getBundleExtra
        // and then reads that bundle's own "from" int, which is 0.
        intent.putExtra("from", bundle);
        activity.startActivityForResult(intent, 100);
    }
}
