/*
 * Confirm handler of the score dialog. It reads the text typed into editText_score; if that text
 * is not empty, it dismisses the dialog and submits the score on a SubmitMyScoreThread with the
 * user id and teacher id, reporting to the activity's handler.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.SubmitMyScoreThread;

class TeacherScoreConfirmListener implements DialogInterface.OnClickListener {
    final TeacherReportClickListener parent;
    /**
     * The inflated dialog view, kept so the EditText can be found when the button is clicked.
     */
    final View view;

    TeacherScoreConfirmListener(TeacherReportClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String score = ((EditText) view.findViewById(R.id.editText_score)).getText().toString();
        Log.i("NewTeacherActivity", "score = " + score);
        // Only a fully empty string is rejected; spaces or non-numeric text pass through unchanged
        // as the score string.
        if (score.equals("")) {
            Toast.makeText(parent.activity, "不能为空哦", Toast.LENGTH_SHORT).show();
        } else {
            dialogInterface.dismiss();
            new Thread(new SubmitMyScoreThread(parent.activity, parent.activity.handler, 1, RingApplication.currentUser.getUserId(), "" + parent.activity.teacher.getId(), score)).start();
        }
    }
}
