/*
 * Posts the asserts screen's `refreshTask` to `refreshHandler`, the same as `ListUpdateThread`.
 */
package cn.selrivo.android.activity;

class UpdateThread extends Thread {
    final TeacherAssertsActivity activity;

    UpdateThread(TeacherAssertsActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.refreshHandler.post(activity.refreshTask);
    }
}
