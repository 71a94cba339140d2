/*
 * Drives the teacher test screen from messages posted by the question, answer and result threads.
 * Message 1 carries a question as JSON, rendered as a choice or fill-in question with any earlier
 * answer restored; 3 and 4 report whether an answer was submitted, and on success the answer is
 * recorded, saved to preferences and the next question or the final result is requested. Message 5
 * carries the result and opens CheckTestResultActivity, and 6 reports its failure. All state lives
 * in activity fields that the click listeners read and change between messages.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.TestQuestionThread;
import cn.selrivo.android.network.TestResultThread;

import org.json.JSONException;
import org.json.JSONObject;

class TestForTeacherHandler extends Handler {
    final TestForTeacherActivity activity;
    TestForTeacherHandler(TestForTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
            default:
                return;
            case 1:
                // Message 1: the question for currentQuestion, which was set before the request.
                // The progress dialog closes before parsing, so it also closes when the JSON is
                // bad.
                Log.i("TestForTeacherActivity", "收到第 " + activity.currentQuestion + " 题");
                activity.progressDialog.dismiss();
                try
                {
                    JSONObject json = new JSONObject(message.obj.toString());
                    activity.progressText.setText("" + activity.currentQuestion);
                    // q_id is kept because every SubmitTestAnswerTask built by the listeners
                    // receives selectedAnswer.
                    activity.selectedAnswer = json.getString("q_id");
                    activity.titleText.setText(json.getString("q_title"));
                    activity.actionButton.setVisibility(View.INVISIBLE);
                    // q_type "1" marks a choice question and sets startQuestion to 1; any other
                    // value is treated as fill-in with startQuestion 2, and the listeners branch
                    // on that field.
                    if (json.getString("q_type").equals("1"))
                    {
                        activity.startQuestion = 1;
                        activity.hiddenLayout.setVisibility(View.VISIBLE);
                        activity.optionAButton.setText(json.getString("q_A"));
                        activity.optionBButton.setText(json.getString("q_B"));
                        activity.optionCButton.setText(json.getString("q_C"));
                        activity.optionCButton.setVisibility(View.VISIBLE);
                        // An option with empty text is hidden, so questions with fewer than four
                        // options show no blank buttons.
                        if (activity.optionCButton.getText().equals(""))
                            activity.optionCButton.setVisibility(View.INVISIBLE);
                        activity.optionDButton.setText(json.getString("q_D"));
                        activity.optionDButton.setVisibility(View.VISIBLE);
                        if (activity.optionDButton.getText().equals(""))
                            activity.optionDButton.setVisibility(View.INVISIBLE);
                        // Clearing can fire the check listener with -1, which falls to its default
                        // branch and leaves answerOption and unusedCounter untouched.
                        activity.optionGroup.clearCheck();
                        // The scores are read before the restored check below, so the check
                        // listener copies this question's score into unusedCounter: q_B_score "3"
                        // puts 3 in correctCount, and checking B sets unusedCounter to 3.
                        activity.answerCount = Integer.parseInt(json.getString("q_A_score"));
                        activity.correctCount = Integer.parseInt(json.getString("q_B_score"));
                        activity.wrongCount = Integer.parseInt(json.getString("q_C_score"));
                        activity.skippedCount = Integer.parseInt(json.getString("q_D_score"));
                        activity.inputEditText.setVisibility(View.INVISIBLE);
                        // answerRecord is keyed by the question number as a string, such as "7";
                        // choice answers are stored as the option key, such as "q_B".
                        if (activity.answerRecord.has("" + activity.currentQuestion))
                        {
                            Log.i("TestForTeacherActivity", "用户已经回答过");
                            activity.answerOption = activity.answerRecord.getString("" + activity.currentQuestion);
                            if (activity.answerOption.equals("q_A"))
                                activity.optionGroup.check(activity.optionAButton.getId());
                            else if (activity.answerOption.equals("q_B"))
                                activity.optionGroup.check(activity.optionBButton.getId());
                            else if (activity.answerOption.equals("q_C"))
                                activity.optionGroup.check(activity.optionCButton.getId());
                            else if (activity.answerOption.equals("q_D"))
                                activity.optionGroup.check(activity.optionDButton.getId());
                        }
                        else
                        {
                            Log.i("TestForTeacherActivity", "用户没有回答过该题");
                            // An empty answerOption makes the next and submit listeners refuse to
                            // go on until an option is chosen.
                            activity.answerOption = "";
                        }

                    }
                    else
                    {
                        activity.startQuestion = 2;
                        activity.hiddenLayout.setVisibility(View.INVISIBLE);
                        activity.inputEditText.setVisibility(View.VISIBLE);
                        if (activity.answerRecord.has("" + activity.currentQuestion))
                        {
                            // The earlier typed answer is restored so the next listener can tell
                            // whether it changed; without a record the box is emptied so the
                            // previous question's text does not carry over.
                            activity.correctOption = activity.answerRecord.getString("" + activity.currentQuestion);
                            activity.inputEditText.setText(activity.correctOption);
                        }
                        else
                        {
                            activity.correctOption = "";
                            activity.inputEditText.setText("");
                        }
                    }
                    // The back link (nextQuestionText, wired to the previous listener) is disabled on
                    // question 1 and the on link (previousQuestionText) on the last question. Only the
                    // last question shows the submit button.
                    if (activity.currentQuestion == 1)
                    {
                        activity.nextQuestionText.setTextColor(activity.getResources().getColor(R.color.link_disabled));
                        activity.nextQuestionText.setClickable(false);
                        activity.previousQuestionText.setTextColor(activity.getResources().getColor(R.color.link_normal));
                        activity.previousQuestionText.setClickable(true);
                    }
                    else if (activity.currentQuestion == activity.totalQuestions)
                    {
                        // With totalQuestions of 1 the first branch is taken instead, so this
                        // branch and the action button are reached only when there are two or more
                        // questions.
                        activity.nextQuestionText.setTextColor(activity.getResources().getColor(R.color.link_normal));
                        activity.nextQuestionText.setClickable(true);
                        activity.previousQuestionText.setTextColor(activity.getResources().getColor(R.color.link_disabled));
                        activity.previousQuestionText.setClickable(false);
                        activity.actionButton.setVisibility(View.VISIBLE);
                        activity.actionButton.setOnClickListener(activity.actionClickListener);
                    }
                    else
                    {
                        activity.previousQuestionText.setTextColor(activity.getResources().getColor(R.color.link_normal));
                        activity.previousQuestionText.setClickable(true);
                        activity.nextQuestionText.setTextColor(activity.getResources().getColor(R.color.link_normal));
                        activity.nextQuestionText.setClickable(true);
                    }
                }
                catch (JSONException e)
                {
                    // currentQuestion keeps the value set before the request; the user is asked to
                    // retry.
                    e.printStackTrace();
                    Toast.makeText(activity, "获取下一题失败，请重试", Toast.LENGTH_SHORT).show();

                    return;
                }
                return;
            case 4:
                // Message 4: submitting failed. currentQuestion is stepped back by one, for
                // example from 6 to 5.
                activity.progressDialog.dismiss();
                Toast.makeText(activity, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                activity.currentQuestion = (-1 + activity.currentQuestion);
                return;
            case 3:
                // Message 3: the answer for currentQuestion was accepted. answeredCount grows only
                // the first time a question is recorded, so resubmitting a changed answer does not
                // count it twice.
                Log.i("TestForTeacherActivity", "第 " + activity.currentQuestion + " 题提交成功");
                Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
                if (!activity.answerRecord.has("" + activity.currentQuestion))
                    activity.answeredCount = (1 + activity.answeredCount);

                try
                {
                    // Choice answers store the option key with its score in answerScoreRecord;
                    // fill-in answers store the typed text with a score of 0. A later submission
                    // overwrites the same key.
                    if (activity.startQuestion == 1)
                    {
                        activity.answerRecord.put("" + activity.currentQuestion, activity.answerOption);
                        activity.answerScoreRecord.put("" + activity.currentQuestion, activity.unusedCounter);
                    }
                    else
                    {
                        activity.answerRecord.put("" + activity.currentQuestion, activity.correctOption);
                        activity.answerScoreRecord.put("" + activity.currentQuestion, 0);
                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // Each commit writes synchronously, so the count and both records are stored
                // before the next request starts.
                activity.prefsEditor.putInt("already_answerd", activity.answeredCount).commit();
                activity.prefsEditor.putString("answer_record", activity.answerRecord.toString()).commit();
                activity.prefsEditor.putString("answer_score_record", activity.answerScoreRecord.toString()).commit();
                // With 20 questions, success on question 19 moves to 20 and requests it; success
                // on 20 requests the test result for the current user instead.
                if (activity.currentQuestion < activity.totalQuestions)
                {
                    activity.currentQuestion = (1 + activity.currentQuestion);
                    Log.i("TestForTeacherActivity", "请求第 " + activity.currentQuestion + " 题");
                    new Thread(new TestQuestionThread(activity, activity.handler, activity.currentQuestion)).start();

                    return;
                }

                if (activity.currentQuestion == activity.totalQuestions)
                {
                    new Thread(new TestResultThread(activity, activity.handler, RingApplication.currentUser.getUserId())).start();
                    return;
                }

                // Reached only when currentQuestion exceeds totalQuestions; nothing further is
                // requested.
                Log.e("TestForTeacherActivity", "逻辑错误，index 不等于 sum");
                return;
            case 6:
                // Message 6: fetching the result failed; the user stays on the last question.
                activity.progressDialog.dismiss();
                Log.e("TestForTeacherActivity", "测评结果获取失败，请重试");
                Toast.makeText(activity, "测评结果获取失败，请重试", Toast.LENGTH_SHORT).show();
                return;
            // Message 5 has no statements and falls out of the switch into the result code below;
            // every other case returns before that.
            case 5:
        }

        // The result text is parsed and re-serialized before being passed on, so text that is not
        // a JSON object is caught and opens nothing, leaving only a stack trace.
        activity.progressDialog.dismiss();
        Log.i("TestForTeacherActivity", "测评结果获取成功：" + message.obj.toString());
        try
        {
            JSONObject json = new JSONObject(message.obj.toString());
            Intent intent = new Intent(activity, CheckTestResultActivity.class);
            intent.putExtra("test_result", json.toString());
            activity.startActivityForResult(intent, 7);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

    }
}
