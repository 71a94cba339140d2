/*
 * Thread tied to a NewTeacherActivityHandler; it reaches the activity through that handler and
 * posts updateRunnable, so the update runs on the handler's thread.
 */
package cn.selrivo.android.activity;

class TeacherPostThread extends Thread {
    final NewTeacherActivityHandler parent;

    TeacherPostThread(NewTeacherActivityHandler newTeacherActivityHandler) {
        this.parent = newTeacherActivityHandler;
    }

    @Override
    public void run() {
        parent.activity.handler.post(parent.activity.updateRunnable);
    }
}
