/*
 * Turns the result of an image report into a toast. 1 means the report was accepted, 0 means this
 * photo was already reported, and -1 shows the text carried in msg.obj. Other codes show nothing.
 */
package cn.selrivo.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ReportResultHandler extends Handler
{
    final TeacherImageFragment fragment;

    ReportResultHandler(TeacherImageFragment teacherImageFragment)
    {
        this.fragment = teacherImageFragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            default:
                return;
            case -1:
                // message.obj must be a String here, or the cast throws ClassCastException.
                Toast.makeText(this.fragment.context, (String)message.obj, Toast.LENGTH_SHORT).show();
                return;
            case 0:
                Toast.makeText(this.fragment.context, "您已经举报过该照片了，不能重复举报，谢谢您的支持。", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                Toast.makeText(this.fragment.context, "举报成功，谢谢你的支持，我们将尽快审理。", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
