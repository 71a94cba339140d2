/*
 * Handler for MyFollowListActivity that ignores every message it receives; the stored activity
 * reference is never used.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;

class FollowListNoopHandler extends Handler {
    final MyFollowListActivity activity;

    FollowListNoopHandler(MyFollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
    }
}
