package cn.selrivo.android.fragment;

import android.app.AlertDialog;
import android.view.View;

/**
 * Asks for confirmation before saving the image locally.
 */
class SaveImagePromptClickListener implements View.OnClickListener
{
    final TeacherImageFragment fragment;

    SaveImagePromptClickListener(TeacherImageFragment paramTeacherImageFragment)
    {
        this.fragment = paramTeacherImageFragment;
    }

    @Override
    public void onClick(View paramView)
    {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.fragment.context);
        localBuilder.setTitle("确定将该照片保存到本地？");
        // Both button handlers come from the fragment, so the dialog keeps no state of its own.
        localBuilder.setPositiveButton("确定", this.fragment.confirmListener);
        localBuilder.setNegativeButton("取消", this.fragment.cancelListener);
        localBuilder.create().show();
    }
}
