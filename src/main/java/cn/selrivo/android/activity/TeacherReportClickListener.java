/*
 * Handles the apply button on the teacher screen. For logged-in users it picks by the button's
 * current text: it either cancels an existing application on a background CancelEnrollThread, or
 * opens a dialog asking for a score. Logged-out users get the login prompt. The score dialog's
 * confirm button passes the inflated view to TeacherScoreConfirmListener, which reads the score
 * from it.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;
import android.view.View;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.CancelEnrollThread;

class TeacherReportClickListener implements View.OnClickListener {
    final NewTeacherActivity activity;

    TeacherReportClickListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (RingApplication.loggedIn) {
            // The button text is the only state checked here, so it must read exactly "取消报考" when
            // an application exists; any other text opens the score dialog.
            if (activity.applyButton.getText().equals("取消报考"))
                new Thread(new CancelEnrollThread(activity, activity.handler, RingApplication.currentUser.getUserId(), "" + activity.teacher.getId(), -1)).start();
            else{
            	Log.i("NewTeacherActivity", "出现对话框");
                // The layout is inflated with no parent because the dialog takes it in through
                // setView.
                View dialogView = activity.getLayoutInflater().inflate(R.layout.report_exam, null);
                Dialog dialog = new AlertDialog.Builder(activity)
                        .setTitle("客官，报上您的分数可好").setView(dialogView)
                        .setNegativeButton("取消", new ScoreDialogCancelListener(this))
                        .setPositiveButton("确认", new TeacherScoreConfirmListener(this, dialogView)).create();
                dialog.show();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("去登录？");
            builder.setPositiveButton("欣然前往", activity.loginPositiveListener);
            builder.setNegativeButton("残忍拒绝", activity.loginNegativeListener);
            builder.create().show();
        }
    }
}
