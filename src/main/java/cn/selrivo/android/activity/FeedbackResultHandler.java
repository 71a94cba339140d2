/*
 * Receives the result of a feedback submission on the handler's thread and turns it into a toast.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FeedbackResultHandler extends Handler {
    final FeedbackActivity activity;

    FeedbackResultHandler(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The loading dialog is closed before any outcome is shown; the null check covers a reply
        // that arrives when no dialog exists.
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        // Code 0 means success and closes the screen. Code 1 keeps the screen open so the user can
        // resend. Any other code shows the text carried in msg.obj.
        switch (msg.what) {
            case 0:
                Toast.makeText(this.activity, "提交成功，我们会尽快查看的哟", Toast.LENGTH_SHORT).show();
                this.activity.finish();
                return;
            case 1:
                Toast.makeText(this.activity, "提交失败，客官再重新提交一次吧", Toast.LENGTH_SHORT).show();
                return;
            default:
                Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
