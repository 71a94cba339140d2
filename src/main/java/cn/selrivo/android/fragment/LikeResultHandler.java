/*
 * Applies a like request's result to the TeacherImageFragment. What 1 lowers the teacher's like
 * count by one, 0 raises it by one, -1 shows the text in msg.obj, and other values are ignored.
 * After a change, hitsView shows the new count.
 */
package cn.selrivo.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LikeResultHandler
        extends Handler
{
    final TeacherImageFragment fragment;

    LikeResultHandler(TeacherImageFragment imageFragment)
    {
        this.fragment = imageFragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            default:
                return;
            case 1:
                this.fragment.teacher.setLikeCount(-1 + this.fragment.teacher.getLikeCount());
                Toast.makeText(this.fragment.context, "取消赞成功", Toast.LENGTH_SHORT).show();
                this.fragment.hitsView.setText("" + this.fragment.teacher.getLikeCount());
                return;
            case -1:
                Toast.makeText(this.fragment.context, (String)msg.obj, Toast.LENGTH_SHORT).show();
                return;
            // Case 0 has no body, so it drops out of the switch into the increment below. Every
            // other case returns first.
            case 0:
        }
        this.fragment.teacher.setLikeCount(1 + this.fragment.teacher.getLikeCount());
        Toast.makeText(this.fragment.context, "点赞成功", Toast.LENGTH_SHORT).show();
        this.fragment.hitsView.setText("" + this.fragment.teacher.getLikeCount());
    }


}
