/*
 * Opens the teacher list filtered by the tapped school, sending query type 1 and the school's name
 * to TeachersActivity.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.selrivo.android.model.Choice;

class TeachersOfSchoolItemClickListener implements AdapterView.OnItemClickListener {
    final TeachersOfSchoolActivity activity;
    TeachersOfSchoolItemClickListener(TeachersOfSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // position 0 is the list header
        if (position > 0)
        {
            Intent intent = new Intent(activity, TeachersActivity.class);
            intent.putExtra("queryType", 1);
            // The header shifts rows by one: tapping position 3 reads schools.get(2), the third
            // school, for both the extra and the log line.
            intent.putExtra("paramQueryBySchool", activity.schools.get(position - 1).getName());
            Log.i("TeachersOfSchoolActivity", "要查询的学校为：" + activity.schools.get(position - 1).getName());
            activity.startActivity(intent);
        }
    }
}
