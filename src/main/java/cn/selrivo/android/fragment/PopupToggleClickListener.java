/*
 * Toggles the fragment's popup window. A showing popup is dismissed, and otherwise the popup is
 * shown at the bottom with zero offsets.
 */
package cn.selrivo.android.fragment;

import android.view.Gravity;
import android.view.View;

import cn.selrivo.android.R;

class PopupToggleClickListener
        implements View.OnClickListener
{
    final TeacherImageFragment fragment;

    PopupToggleClickListener(TeacherImageFragment imageFragment)
    {
        this.fragment = imageFragment;
    }

    @Override
    public void onClick(View view)
    {
        // popupWindow must be set before the first click, because the show call below does not
        // check it for null.
        if ((this.fragment.popupWindow != null) && (this.fragment.popupWindow.isShowing()))
        {
            this.fragment.popupWindow.dismiss();
            return;
        }
        // The ll_like view supplies the window token.
        this.fragment.popupWindow.showAtLocation((View) this.fragment.rootView.findViewById(R.id.ll_like), Gravity.BOTTOM, 0, 0);
    }
}
