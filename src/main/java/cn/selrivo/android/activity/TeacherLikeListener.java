/*
 * Sends a like for the shown teacher on a background TeacherLikeThread that reports to the
 * activity's handler. It does so only for logged-in users who have no stored like flag for this
 * teacher.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.TeacherLikeThread;

class TeacherLikeListener implements View.OnClickListener {
    final NewTeacherActivity activity;

    TeacherLikeListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (RingApplication.loggedIn) {
            // The flag key joins "like" and the teacher id; for example, teacher 42 gives
            // "like42", and a true value there blocks a repeat like.
            if (activity.debugPreferences.getBoolean("like" + activity.teacher.getId(), false)) {
            	Toast.makeText(activity, "您已经赞过了哦", Toast.LENGTH_SHORT).show();
            }else {
                // parseInt needs a numeric user id; any other string throws NumberFormatException
                // on this click.
                new Thread(new TeacherLikeThread(activity, activity.handler, Integer.parseInt(RingApplication.currentUser.getUserId()), activity.teacher.getId())).start();
            }
        } else {
        	Toast.makeText(activity, "请先登录哦", Toast.LENGTH_SHORT).show();
        }
    }
}
