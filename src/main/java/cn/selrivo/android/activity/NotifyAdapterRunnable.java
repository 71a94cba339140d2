/*
 * Runnable that tells the assessment adapter its data changed; it must run on the UI thread, for
 * example when posted through a Handler.
 */
package cn.selrivo.android.activity;

class NotifyAdapterRunnable implements Runnable {
    final NewTeacherActivityNew activity;

    NotifyAdapterRunnable(NewTeacherActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.assessmentAdapter.notifyDataSetChanged();
    }
}
