/*
 * Applies the server reply to deleting a teacher from the follow list, then redraws the list.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;

class FollowListDeleteHandler extends Handler {
    final FollowListActivity activity;

    FollowListDeleteHandler(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                try {
                    // The reply is a JSON array whose first object names the deleted teacher. For
                    // example, [{"teacher_ID":12}] removes the first entry whose TId is 12.
                    int result = new JSONArray((String) msg.obj).getJSONObject(0).getInt("teacher_ID");
                    int length = this.activity.teacherList.size();
                    for (int i2 = 0; i2 < length; i2++) {
                        if (this.activity.teacherList.get(i2).getTId() == result) {
                            this.activity.teacherList.remove(i2);
                            // Breaking right after remove keeps the loop from reading past the
                            // shortened list with the stale length.
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The list is redrawn even when parsing fails, in which case teacherList is
                // unchanged.
                this.activity.reloadList();
                return;
            // Any other code shows the text carried in msg.obj.
            default:
                Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
