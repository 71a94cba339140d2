/*
 * Stores the chosen school spinner entry on the activity, replacing the placeholder text set by
 * the province listener with the no-restriction value.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.widget.AdapterView;

class TouristInitSchoolSelectedListener implements AdapterView.OnItemSelectedListener {
    final TouristInitActivity activity;
    TouristInitSchoolSelectedListener(TouristInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // The adapter holds strings, so toString gives the shown text.
        activity.selectedCity = parent.getAdapter().getItem(position).toString();
        // the placeholder entry means no restriction
        if (activity.selectedCity.equals("请先选择省份"))
            activity.selectedCity = "不限";
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
