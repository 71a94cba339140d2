/*
 * Starts a feedback submission. It checks that the text is not empty and that a user is logged in,
 * then shows a loading dialog and sends the text with the user id on a background thread that
 * reports to the activity's handler.
 */
package cn.selrivo.android.activity;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.SubmitFeedbackThread;

class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The text is stored on the activity before validation, so the activity keeps the latest
        // input even when the submission is refused.
        this.activity.feedbackText = this.activity.feedbackEdit.getText().toString();
        if (this.activity.feedbackText == null || this.activity.feedbackText.equals("")) {
            Toast.makeText(this.activity, "客官，请不要调戏人家", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i("FeedbackActivity", "提交给服务器");
        // Without a login nothing is sent and no dialog appears; only a toast tells the user.
        if (RingApplication.loggedIn) {
            this.activity.loadingDialog = ProgressDialog.show(this.activity, "提交反馈", "正在提交，请稍候...");
            // The key listener stops other keys from reaching the dialog while the thread runs.
            this.activity.loadingDialog.setOnKeyListener(this.activity.keyListener);
            new Thread(new SubmitFeedbackThread(this.activity, this.activity.handler, RingApplication.currentUser.getUserId(), this.activity.feedbackText)).start();
            return;
        }
        Toast.makeText(this.activity, "您还未登录哦", Toast.LENGTH_SHORT).show();
    }
}
