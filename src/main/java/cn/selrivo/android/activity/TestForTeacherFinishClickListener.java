/*
 * Asks for confirmation before stopping the test, showing a dialog whose confirm and cancel
 * buttons run the activity's positiveDialogListener and negativeDialogListener; nothing changes
 * until one is pressed.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.view.View;

class TestForTeacherFinishClickListener implements View.OnClickListener {
    final TestForTeacherActivity activity;
    TestForTeacherFinishClickListener(TestForTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("确认终止测评吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", activity.positiveDialogListener);
        builder.setNegativeButton("取消", activity.negativeDialogListener);
        builder.show();
    }
}
