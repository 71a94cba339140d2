/*
 * Saves the inverse of the check box: checking it stores show_first_page as false, unchecking
 * stores true, and each change is committed at once.
 */
package cn.selrivo.android.activity;

import android.widget.CompoundButton;

class TouristInitShowFirstPageListener implements CompoundButton.OnCheckedChangeListener {
    final TouristInitActivity activity;
    TouristInitShowFirstPageListener(TouristInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        activity.prefs.edit().putBoolean("show_first_page", !isChecked).commit();
    }
}
