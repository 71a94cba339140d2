/*
 * Shows a confirm dialog asking whether to save the photo locally. The positive button runs the
 * fragment's confirmListener and the negative button its cancelListener, so the saving happens
 * only in those listeners.
 */
package cn.selrivo.android.fragment;

import android.app.AlertDialog;
import android.view.View;

class SaveImagePromptClickListener implements View.OnClickListener
{
    final TeacherImageFragment fragment;

    SaveImagePromptClickListener(TeacherImageFragment imageFragment)
    {
        this.fragment = imageFragment;
    }

    @Override
    public void onClick(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.context);
        builder.setTitle("确定将该照片保存到本地？");
        builder.setPositiveButton("确定", this.fragment.confirmListener);
        builder.setNegativeButton("取消", this.fragment.cancelListener);
        builder.create().show();
    }
}
