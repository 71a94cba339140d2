/*
 * Runnable that tells NewTeacherActivity's comment adapter its data changed; it must run on the UI
 * thread, as adapter notifications require.
 */
package cn.selrivo.android.activity;

class TeacherAdapterRefresher implements Runnable {
    final NewTeacherActivity activity;

    TeacherAdapterRefresher(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.commentAdapter.notifyDataSetChanged();
    }
}
