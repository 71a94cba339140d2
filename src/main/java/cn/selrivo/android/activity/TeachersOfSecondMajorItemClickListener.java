/*
 * Opens the teacher list for the tapped second major, sending query type 2 and the major's name
 * under "paramQueryByMajor" to TeachersActivity.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.selrivo.android.model.Choice;

class TeachersOfSecondMajorItemClickListener implements AdapterView.OnItemClickListener {
    final TeachersOfSecondMajorActivity activity;
    TeachersOfSecondMajorItemClickListener(TeachersOfSecondMajorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // position 0 is the list header
        if (position > 0)
        {
            Intent intent = new Intent(activity, TeachersActivity.class);
            intent.putExtra("queryType", 2);
            // Rows are offset by the header: position 1 maps to secondMajors.get(0), the first
            // entry, and the log line below reads the same index.
            intent.putExtra("paramQueryByMajor", activity.secondMajors.get(position - 1).getName());
            Log.i("TeachersOfSecondMajorActivity", "我选择的专业为：" + activity.secondMajors.get(position - 1).getName());
            activity.startActivity(intent);
        }
    }
}
