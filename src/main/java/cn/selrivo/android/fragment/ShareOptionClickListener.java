/*
 * Report option listener. For a logged-in user it starts an ImageReportTask on a new thread with
 * the user id, the teacher id and the report type given at construction, sends results to
 * dialogHandler, and then closes the popup. A logged-out user gets a login prompt, and the popup
 * stays open.
 */
package cn.selrivo.android.fragment;

import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.ImageReportTask;

class ShareOptionClickListener
        implements View.OnClickListener {
    private int type;
    final TeacherImageFragment fragment;

    public ShareOptionClickListener(TeacherImageFragment imageFragment, int reportType) {
        this.fragment = imageFragment;
        this.type = reportType;
    }

    @Override
    public void onClick(View view) {
        if (RingApplication.loggedIn) {
            // Only types 0 to 3 send a report. Any other type still dismisses the popup without
            // sending anything.
            switch (this.type) {
                case 0:
                case 1:
                case 2:
                case 3:
                    new Thread(new ImageReportTask(this.fragment.context, this.fragment.dialogHandler, Integer.parseInt(RingApplication.currentUser.getUserId()), this.fragment.teacher.getId(), this.type)).start();
                    break;
                default:
                    break;
            }
            this.fragment.popupWindow.dismiss();
        } else {
            Toast.makeText(this.fragment.context, "请先登录哦", Toast.LENGTH_SHORT).show();
        }
    }
}
