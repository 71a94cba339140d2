/*
 * For a logged-in user, a click starts an ImageLikeThread on a new thread with the current user's
 * id and the shown teacher's id, and passes loadHandler to receive the outcome. Otherwise it only
 * shows a login prompt.
 */
package cn.selrivo.android.fragment;

import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.ImageLikeThread;

class ImageActionClickListener
        implements View.OnClickListener
{
    final TeacherImageFragment fragment;

    ImageActionClickListener(TeacherImageFragment imageFragment)
    {
        this.fragment = imageFragment;
    }

    @Override
    public void onClick(View view)
    {
        // The user id is kept as text and parsed here, so a non-numeric id throws
        // NumberFormatException during the click.
        if (RingApplication.loggedIn)
            new Thread(new ImageLikeThread(this.fragment.context, this.fragment.loadHandler, Integer.parseInt(RingApplication.currentUser.getUserId()), this.fragment.teacher.getId())).start();
        else
            Toast.makeText(this.fragment.context, "请先登录哦", Toast.LENGTH_SHORT).show();
    }
}
