/*
 * Submits the answer to the last question when the action button is tapped; after success the
 * handler sees currentQuestion equal to totalQuestions and requests the test result. Unlike the
 * next listener, it submits even an answer that matches the earlier record.
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.SubmitTestAnswerTask;

class TestForTeacherSubmitListener implements View.OnClickListener {
    final TestForTeacherActivity activity;
    TestForTeacherSubmitListener(TestForTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // On any other question it only logs an error and sends nothing.
        if (activity.currentQuestion == activity.totalQuestions)
            switch (activity.startQuestion)
            {
                default:
                    return;
                case 1:
                    if ((activity.answerOption.equals("none")) || (activity.answerOption.equals("")))
                    {
                        Toast.makeText(activity, "请先回答该题哦", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    new Thread(new SubmitTestAnswerTask(activity, activity.handler, RingApplication.currentUser.getUserId(), activity.selectedAnswer, activity.startQuestion, activity.answerOption, activity.unusedCounter)).start();
                    activity.progressDialog.show();

                    return;
                // Type 2 has no statements and leaves the switch, reaching the fill-in code below;
                // other types return without sending.
                case 2:
            }
        else {
            Log.e("TestForTeacherActivity", "逻辑不对，index 不等于 sum");
            return;
        }
        // The typed text is stored in correctOption and sent with a score of 0, as the next
        // listener does.
        activity.correctOption = activity.inputEditText.getText().toString();
        if ((activity.correctOption.equals("none")) || (activity.correctOption.equals("")))
        {
            Toast.makeText(activity, "请先回答该题哦", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(new SubmitTestAnswerTask(activity, activity.handler, RingApplication.currentUser.getUserId(), activity.selectedAnswer, activity.startQuestion, activity.correctOption, 0)).start();
        activity.progressDialog.show();
    }
}
