/*
 * Positive button handler of the score dialog. It reads the typed score from the dialog's layout
 * and submits it on a background thread through SubmitMyScoreThread.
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

class ScoreDialogPositiveListener implements DialogInterface.OnClickListener {
    final ScoreReportClickListener parent;
    /**
     * view is the inflated dialog layout that holds the et_score_report field.
     */
    final View view;

    ScoreDialogPositiveListener(ScoreReportClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String str = ((EditText) view.findViewById(R.id.et_score_report)).getText().toString();
        Log.i("NewTeacherActivity", "score = " + str);
        // Only a completely empty field is rejected; a score of spaces or non-digits is sent as
        // typed.
        if (str.equals("")) {
            Toast.makeText(parent.activity, "不能为空哦", Toast.LENGTH_SHORT).show();
        } else {
            dialog.dismiss();
            // The arguments are the fixed value 1, the current user's id, the teacher id turned
            // into a string, and the raw score text. The outcome arrives through the activity's
            // handler.
            new Thread(new SubmitMyScoreThread(parent.activity, parent.activity.handler, 1, RingApplication.currentUser.getUserId(), "" + parent.activity.teacher.getTeacherId(), str)).start();
        }
    }
}
