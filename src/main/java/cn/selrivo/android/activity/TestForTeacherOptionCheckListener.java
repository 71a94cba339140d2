/*
 * Records which option is checked on a choice question: the button id picks the option key stored
 * in answerOption and copies that option's score, loaded by the handler, into unusedCounter, which
 * submissions send and the handler stores in answerScoreRecord.
 */
package cn.selrivo.android.activity;

import android.widget.RadioGroup;

import cn.selrivo.android.R;

class TestForTeacherOptionCheckListener implements RadioGroup.OnCheckedChangeListener {
    final TestForTeacherActivity activity;
    TestForTeacherOptionCheckListener(TestForTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch (checkedId)
        {
            // Any other id, including -1 when the group is cleared, leaves both fields unchanged.
            default:
                return;
            case R.id.test_for_teacher_option_a:
                activity.answerOption = "q_A";
                activity.unusedCounter = activity.answerCount;
                return;
            case R.id.test_for_teacher_option_b:
                activity.answerOption = "q_B";
                activity.unusedCounter = activity.correctCount;
                return;
            case R.id.test_for_teacher_option_c:
                activity.answerOption = "q_C";
                activity.unusedCounter = activity.wrongCount;
                return;
            case R.id.test_for_teacher_option_d:
                activity.answerOption = "q_D";
                activity.unusedCounter = activity.skippedCount;
                return;
        }
    }
}
