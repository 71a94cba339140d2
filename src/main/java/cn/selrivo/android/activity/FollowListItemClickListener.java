/*
 * Opens NewTeacherActivity for a tapped teacher, passing the Teacher object in the extras.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.selrivo.android.model.Teacher;

class FollowListItemClickListener implements AdapterView.OnItemClickListener {
    final FollowListActivity activity;

    FollowListItemClickListener(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Row 0 is not a teacher, so row n maps to teacherList index n-1. For example, tapping row
        // 3 opens teacherList.get(2), and taps on row 0 do nothing.
        if (position > 0) {
            Teacher teacher = this.activity.teacherList.get(position - 1);
            Intent intent = new Intent(this.activity, NewTeacherActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("teacher", teacher);
            intent.putExtras(bundle);
            this.activity.startActivity(intent);
        }
    }
}
