package cn.selrivo.android.fragment;

import android.view.View;

import cn.selrivo.android.R;

class PopupToggleClickListener
        implements View.OnClickListener
{
    final TeacherImageFragment fragment;

    PopupToggleClickListener(TeacherImageFragment paramTeacherImageFragment)
    {
        this.fragment = paramTeacherImageFragment;
    }

    @Override
    public void onClick(View paramView)
    {
        // A tap closes the popup while it is showing and opens it otherwise.
        if ((this.fragment.popupWindow != null) && (this.fragment.popupWindow.isShowing()))
        {
            this.fragment.popupWindow.dismiss();
            return;
        }
        // 80 is Gravity.BOTTOM. The ll_like view supplies the window token.
        this.fragment.popupWindow.showAtLocation((View) this.fragment.rootView.findViewById(R.id.ll_like), 80, 0, 0);
    }
}
