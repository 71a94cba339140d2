/*
 * Handles the back button of the add-teacher screen: when all four inputs are blank it closes the
 * screen at once, otherwise it asks first through a dialog whose buttons run listeners held by the
 * activity.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.view.View;

class AddTeacherBackListener2 implements View.OnClickListener {
    final AddTeacherActivity activity;
    AddTeacherBackListener2(AddTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Each value is trimmed, so an input holding only spaces counts as empty in the check
        // below.
        String name = activity.nameInput.getText().toString().trim();
        String phone = activity.phoneInput.getText().toString().trim();
        String email = activity.emailInput.getText().toString().trim();
        String remark = activity.remarkInput.getText().toString().trim();
        // nothing entered: leave without asking
        if ((name.equals("")) && (phone.equals("")) && (email.equals("")) && (remark.equals("")))
        {
            activity.finish();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("放弃编辑？");
        builder.setPositiveButton("确定", activity.discardOkListener);
        builder.setNegativeButton("取消", activity.discardCancelListener);
        builder.create().show();
    }
}
