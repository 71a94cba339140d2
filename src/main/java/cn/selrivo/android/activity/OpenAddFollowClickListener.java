/*
 * Click handler that opens AddFollowListActivity from NewTeacherActivity and waits for its result.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenAddFollowClickListener implements View.OnClickListener {
    final NewTeacherActivity activity;

    OpenAddFollowClickListener(NewTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The caller tag 1 travels inside a Bundle stored under the extra key "from", not as a
        // plain int extra.
        bundle.putInt("from", 1);
        Intent intent = new Intent(activity, AddFollowListActivity.class);
        intent.putExtra("from", bundle);
        // Request code 100 lets onActivityResult recognise the reply from this screen.
        activity.startActivityForResult(intent, 100);
    }
}
