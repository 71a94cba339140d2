/*
 * Handles the back button of the teacher correction screen. If nothing was edited it closes the
 * screen at once; otherwise it asks for confirmation in a dialog whose buttons are the activity's
 * discard listeners.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.view.View;

class CorrectTeacherBackListener implements View.OnClickListener {
    final CorrectTeacherInfoActivity activity;

    CorrectTeacherBackListener(CorrectTeacherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String universityName = this.activity.nameEdit.getText().toString().trim();
        String collageName = this.activity.schoolEdit.getText().toString().trim();
        String pt = this.activity.positionEdit.getText().toString().trim();
        String mailText = this.activity.phoneEdit.getText().toString().trim();
        String introText = this.activity.introEdit.getText().toString().trim();
        // All five trimmed fields must equal the teacher's stored values, paired as written:
        // nameEdit with university, schoolEdit with college, positionEdit with grade and phoneEdit
        // with mail. A null stored value never equals a field's text, so it leads to the dialog.
        if (universityName.equals(this.activity.teacher.getUniversityName()) && collageName.equals(this.activity.teacher.getCollegeName()) && pt.equals(this.activity.teacher.getGrade()) && mailText.equals(this.activity.teacher.getMail()) && introText.equals(this.activity.teacher.getIntro())) {
            this.activity.finish();
            return;
        }
        // Reaching here means at least one field differs, so leaving needs the user's consent.
        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this.activity);
        confirmDialog.setTitle("放弃编辑？");
        confirmDialog.setPositiveButton("确定", this.activity.discardPositiveListener);
        confirmDialog.setNegativeButton("取消", this.activity.discardNegativeListener);
        confirmDialog.create().show();
    }
}
