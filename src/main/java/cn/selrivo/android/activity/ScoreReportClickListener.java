/*
 * Click handler for the apply button of NewTeacherActivityNew. A logged-in user whose button
 * already reads 取消报考 (cancel application) cancels the enrollment on a background thread. Otherwise
 * the user is asked for a score in a dialog, whose two buttons are handled by
 * ScoreDialogCancelListener2 and ScoreDialogPositiveListener. Logged-out users get a log-in
 * prompt.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.CancelEnrollThread;

class ScoreReportClickListener implements View.OnClickListener {
    final NewTeacherActivityNew activity;

    ScoreReportClickListener(NewTeacherActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (RingApplication.loggedIn) {
            // The button's label is the only enrollment state checked here, so the text set
            // elsewhere decides which branch runs.
            if (activity.applyButton.getText().equals("取消报考")) {
                // The teacher id is passed as a string, and the final -1 is an extra argument to
                // CancelExamThread's counterpart, CancelEnrollThread; the result comes back
                // through activity.handler.
                new Thread(new CancelEnrollThread(activity, activity.handler, RingApplication.currentUser.getUserId(), "" + activity.teacher.getTeacherId(), -1)).start();
            } else {
                Log.i("NewTeacherActivity", "出现对话框");
                // The layout is inflated with no parent because the AlertDialog attaches it via
                // setView.
                View dialogView = activity.getLayoutInflater().inflate(R.layout.dilaog_score_report, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("客官，报上您的分数可好").setView(dialogView).
                        setNegativeButton("取消", new ScoreDialogCancelListener2(this)).
                        setPositiveButton("确认", new ScoreDialogPositiveListener(this, dialogView)).create().show();
            }
        } else {
            // The log-in prompt reuses the activity's shared login and cancel-login listeners.
            AlertDialog.Builder d = new AlertDialog.Builder(activity);
            d.setTitle("去登录？");
            d.setPositiveButton("欣然前往", activity.loginListener);
            d.setNegativeButton("残忍拒绝", activity.cancelLoginListener);
            d.create().show();
        }
    }
}
