/*
 * Moves the test forward from the current question. A choice question uses answerOption and a
 * fill-in question the text box; an earlier answer left unchanged just advances and fetches the
 * next question, while a changed or first answer is submitted and the handler advances after
 * success. The progress dialog is shown for either request and closed by the handler.
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.SubmitTestAnswerTask;
import cn.selrivo.android.network.TestQuestionThread;

import org.json.JSONException;

class TestForTeacherNextListener implements View.OnClickListener {
    final TestForTeacherActivity activity;
    TestForTeacherNextListener(TestForTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // The handler sets startQuestion to 1 for choice questions; any other value is taken as
        // fill-in.
        if (activity.startQuestion == 1)
        {
            Log.i("TestForTeacherActivity", "当前为选择题");
            // an unchanged earlier answer is not submitted again
            if (activity.answerRecord.has("" + activity.currentQuestion))
                try
                {
                    // Example: question 5 recorded as "q_B"; choosing C submits "q_C" with option
                    // C's score, while keeping B sets currentQuestion to 6 and requests it
                    // directly.
                    if (!activity.answerOption.equals(activity.answerRecord.getString("" + activity.currentQuestion)))
                        new Thread(new SubmitTestAnswerTask(activity, activity.handler, RingApplication.currentUser.getUserId(), activity.selectedAnswer, activity.startQuestion, activity.answerOption, activity.unusedCounter)).start();
                    else {
                        activity.currentQuestion = (1 + activity.currentQuestion);
                        new Thread(new TestQuestionThread(activity, activity.handler, activity.currentQuestion)).start();
                    }
                    activity.progressDialog.show();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            else if ((activity.answerOption.equals("none")) || (activity.answerOption.equals("")))
                Toast.makeText(activity, "请先回答该题哦", Toast.LENGTH_SHORT).show();
            else {
                // A first answer is required: an empty answerOption, which the handler sets for
                // unanswered questions, or "none" only shows the toast above; otherwise the chosen
                // key and its score in unusedCounter are sent.
                new Thread(new SubmitTestAnswerTask(activity, activity.handler, RingApplication.currentUser.getUserId(), activity.selectedAnswer, activity.startQuestion, activity.answerOption, activity.unusedCounter)).start();
                activity.progressDialog.show();
            }
        }
        else
        {
            Log.i("TestForTeacherActivity", "当前为填空题");
            if (activity.answerRecord.has("" + activity.currentQuestion)) {
                try {
                    // The box is read before comparing, so an edited answer replaces
                    // correctOption; fill-in answers are sent with a score of 0.
                    activity.correctOption = activity.inputEditText.getText().toString();
                    if (!activity.correctOption.equals(activity.answerRecord.getString("" + activity.currentQuestion)))
                        new Thread(new SubmitTestAnswerTask(activity, activity.handler, RingApplication.currentUser.getUserId(), activity.selectedAnswer, activity.startQuestion, activity.correctOption, 0)).start();
                    else {
                        activity.currentQuestion = (1 + activity.currentQuestion);
                        new Thread(new TestQuestionThread(activity, activity.handler, activity.currentQuestion)).start();
                    }
                    activity.progressDialog.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else {
                // An empty box or the text "none" counts as unanswered and stops with a toast.
                activity.correctOption = activity.inputEditText.getText().toString();
                if ((activity.correctOption.equals("none")) || (activity.correctOption.equals("")))
                    Toast.makeText(activity, "请先回答该题哦", Toast.LENGTH_SHORT).show();
                else {
                    new Thread(new SubmitTestAnswerTask(activity, activity.handler, RingApplication.currentUser.getUserId(), activity.selectedAnswer, activity.startQuestion, activity.correctOption, 0)).start();
                    activity.progressDialog.show();
                }
            }
        }
    }
}
