/*
 * Click handler behind the submit button of NewTeacherActivity's follow menu. It compares each
 * checkbox with the state saved when the menu was built. For every list whose box changed, it
 * builds one JSON request item. Any changes are sent in one batch on a background thread, and the
 * menu popup is then closed.
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.ConcernList;
import cn.selrivo.android.network.FollowTeacherThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SubmitFollowChangesClickListener implements View.OnClickListener {
    final NewTeacherActivity activity;

    SubmitFollowChangesClickListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // i counts the changed rows, and str gathers their names separated by spaces.
        int i = 0;
        String str = "";
        JSONArray array = new JSONArray();
        if (activity.unfavoritedList != null) {
            int j = activity.unfavoritedList.size();
            Log.i("NewTeacherActivity", "关注列表长度为：" + j);
            for (int k = 0; k < j; k++) {
                // checkBoxes, checkedStates and unfavoritedList are read by the same index k, so
                // all three must be in the same order and hold at least unfavoritedList.size()
                // entries.
                if (activity.checkBoxes.get(k).isChecked() != activity.checkedStates.get(k).booleanValue()) {
                    i++;
                    str = str + " " + activity.unfavoritedList.get(k).getName() + " ";
                    JSONObject object = new JSONObject();
                    try {
                        object.put("user_ID", RingApplication.currentUser.getUserId());
                        object.put("teacher_ID", activity.teacher.getTeacherId());
                        object.put("list_ID", activity.unfavoritedList.get(k).getConcernListId());
                        // type records the state before the change. A list that was followed and
                        // is now unticked sends 1, and a list that was not followed and is now
                        // ticked sends 0.
                        if (activity.checkedStates.get(k).booleanValue()) {
                            object.put("type", 1);
                        } else {
                            object.put("type", 0);
                        }
                        Log.i("NewTeacherActivity", object.toString());
                    } catch (JSONException e) {
                        Log.e("NewTeacherActivity", "JSONException");
                    }
                    // The object is added after the try block, so it joins the array even if a put
                    // above threw.
                    array.put(object);
                }
            }
        }
        Log.i("NewTeacherActivity", array.toString());
        // The request thread starts only when at least one box changed; the menu popup is closed
        // in every case.
        if (i != 0) {
            // FollowTeacherThread receives the whole array as one JSON string and reports back
            // through activity.handler.
            new Thread(new FollowTeacherThread(activity, activity.handler, array.toString())).start();
        }
        activity.menuPopup.dismiss();
    }
}
