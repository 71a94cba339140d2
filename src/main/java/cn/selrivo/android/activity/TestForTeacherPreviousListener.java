/*
 * Steps back one question and requests it on a background thread; the handler renders it and makes
 * this link unclickable on question 1, so this link cannot take the count below 1.
 */
package cn.selrivo.android.activity;

import android.view.View;

import cn.selrivo.android.network.TestQuestionThread;

class TestForTeacherPreviousListener implements View.OnClickListener {
    final TestForTeacherActivity activity;
    TestForTeacherPreviousListener(TestForTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.currentQuestion -= 1;
        new Thread(new TestQuestionThread(activity, activity.handler, activity.currentQuestion)).start();
        activity.progressDialog.show();
    }
}
