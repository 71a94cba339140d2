/*
 * Opens the teacher list for the first major held by this screen, sending query type 10 and
 * activity.major under "paramQueryByFirstMajor", rather than one chosen second major.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.view.View;

class TeachersOfSecondMajorQueryClickListener implements View.OnClickListener {
    final TeachersOfSecondMajorActivity activity;
    TeachersOfSecondMajorQueryClickListener(TeachersOfSecondMajorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, TeachersActivity.class);
        intent.putExtra("queryType", 10);
        intent.putExtra("paramQueryByFirstMajor", activity.major);
        activity.startActivity(intent);
    }
}
