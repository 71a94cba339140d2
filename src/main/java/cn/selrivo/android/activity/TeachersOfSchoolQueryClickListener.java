/*
 * Opens the teacher list for the whole region held by this screen: query type 9, with the
 * activity's region under "paramQueryByRegion", instead of a single school.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class TeachersOfSchoolQueryClickListener implements View.OnClickListener {
    final TeachersOfSchoolActivity activity;
    TeachersOfSchoolQueryClickListener(TeachersOfSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, TeachersActivity.class);
        intent.putExtra("queryType", 9);
        intent.putExtra("paramQueryByRegion", activity.region);
        activity.startActivity(intent);
    }
}
