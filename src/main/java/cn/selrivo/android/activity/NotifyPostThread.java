/*
 * Background thread whose only work is posting the activity's updateRunnable to its handler, so
 * the update itself runs on the handler's thread.
 */
package cn.selrivo.android.activity;

class NotifyPostThread extends Thread {
    final TeacherActivityHandler holder;

    NotifyPostThread(TeacherActivityHandler holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.handler.post(holder.activity.updateRunnable);
    }
}
