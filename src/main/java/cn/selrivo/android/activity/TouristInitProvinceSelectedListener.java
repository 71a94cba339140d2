/*
 * Refills the school spinner when a province is chosen: the selected text is stored on the
 * activity, its schools are read from SchoolDatabase and shown one per entry.
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import cn.selrivo.android.R;
import cn.selrivo.android.database.SchoolDatabase;

import java.util.ArrayList;

class TouristInitProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
    final TouristInitActivity activity;
    TouristInitProvinceSelectedListener(TouristInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        activity.selectedProvince = parent.getAdapter().getItem(position).toString();
        Log.i("TouristInitActivity", "province = " + activity.selectedProvince);
        SchoolDatabase database = new SchoolDatabase(activity);
        ArrayList schools = database.getSchoolsByProvince(activity.selectedProvince);
        // A null or empty result shows a single placeholder entry instead; the school listener
        // maps that exact text to "不限", so both strings must stay the same.
        if ((schools != null) && (!schools.isEmpty()))
        {
            // toArray with a zero-length array returns a new String array sized to the list.
            String[] schoolNames = (String[]) schools.toArray(new String[0]);
            ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.typespinneritem, schoolNames);
            activity.citySpinner.setAdapter(adapter);
            return;
        }

        Log.i("TouristInitActivity", "学校列表为null");
        activity.citySpinner.setAdapter(new ArrayAdapter(activity, R.layout.typespinneritem, new String[] { "请先选择省份" }));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
