/*
 * Click handler that closes MyFollowListActivity by calling finish, which returns to the previous
 * screen with whatever result was set.
 */
package cn.selrivo.android.activity;

import android.view.View;

class FollowCloseListener implements View.OnClickListener
{
    final MyFollowListActivity activity;

    FollowCloseListener(MyFollowListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
