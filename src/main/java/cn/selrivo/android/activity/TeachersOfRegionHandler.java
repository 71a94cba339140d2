/*
 * Receives messages posted to the region screen. A null message skips the switch, and every other
 * message falls to the default branch, so the handler changes no state.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;

class TeachersOfRegionHandler extends Handler {
    final TeachersOfRegionActivity activity;
    TeachersOfRegionHandler(TeachersOfRegionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        if (message != null)
        {
            switch (message.what)
            {
                default:
                    return;
            }
        }

    }
}
