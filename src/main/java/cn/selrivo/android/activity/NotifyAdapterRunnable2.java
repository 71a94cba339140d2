/*
 * Tells the asserts screen's list adapter that its data changed; it must run on the UI thread.
 */
package cn.selrivo.android.activity;

class NotifyAdapterRunnable2 implements Runnable {
    final TeacherAssertsActivity activity;

    NotifyAdapterRunnable2(TeacherAssertsActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
