/*
 * Saves list edits: it closes edit mode at once and starts UpdateListIntroTask with the new intro,
 * name and share state, unless nothing changed.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.network.UpdateListIntroTask;

import cn.selrivo.android.R;

class FollowListSaveListener implements View.OnClickListener {
    final FollowListActivity activity;

    FollowListSaveListener(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int qxBeforeUpdate;
        // Both texts are trimmed before comparing, so added leading or trailing spaces alone count
        // as no change.
        String intro = this.activity.searchEdit.getText().toString().trim();
        String name = this.activity.commentEdit.getText().toString().trim();
        boolean shared = this.activity.notifySwitch.isChecked();
        this.activity.shareLayout.setVisibility(View.GONE);
        this.activity.detailLayout.setVisibility(View.GONE);
        this.activity.memberRow.setVisibility(View.VISIBLE);
        this.activity.descriptionText.setVisibility(View.VISIBLE);
        this.activity.addButton.setBackgroundResource(R.drawable.button_normal_bg);
        if (this.activity.followList.getPermission() == 0) {
            qxBeforeUpdate = 0;
        } else {
            qxBeforeUpdate = 1;
        }
        // After this line qxBeforeUpdate is 0 only when a permission-0 list has its switch turned
        // on. For example, permission 0 with the switch on gives 0, while permission 1 gives 1
        // either way.
        qxBeforeUpdate = (qxBeforeUpdate != 0 || !shared) ? 1 : 0;
        // The request is skipped only if intro and name are unchanged and the list is not being
        // switched from permission 0 to shared.
        if (intro.equals(this.activity.followList.getIntro()) && name.equals(this.activity.followList.getName()) && qxBeforeUpdate != 0) {
            Toast.makeText(this.activity, "您未做任何修改", Toast.LENGTH_SHORT).show();
        } else {
            new Thread(new UpdateListIntroTask(this.activity, this.activity.membersHandler, this.activity.followListId, intro, name, shared)).start();
        }
    }
}
