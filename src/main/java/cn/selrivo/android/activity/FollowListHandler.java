/*
 * Applies background-thread replies on the follow list screen, choosing by msg.what among loading
 * teacher pages, saving list edits and collecting or uncollecting the list. It writes into the
 * activity's teacherList and followList model. It also restores the buttons that the click
 * listeners hide before each request, so every reply leaves the buttons in a consistent state.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import cn.selrivo.android.model.Teacher;

class FollowListHandler extends Handler {
    final FollowListActivity activity;

    FollowListHandler(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int i = 0;
        super.handleMessage(msg);
        switch (msg.what) {
            // Code -1 is a failed load: the message text goes into emptyText, and groupRow and
            // addImageButton appear; FollowListRetryListener hides both again before it retries.
            case -1:
                this.activity.groupRow.setVisibility(View.VISIBLE);
                this.activity.emptyText.setText((String) msg.obj);
                this.activity.addImageButton.setVisibility(View.VISIBLE);
                return;
            // Code 0 delivers a page of teachers. An empty page means there is no more data, so
            // footerView is hidden and nothing is redrawn.
            case 0:
                List<Teacher> allTeachers = (List) msg.obj;
                int size = allTeachers.size();
                if (size == 0) {
                    Toast.makeText(this.activity, "没有更多数据", Toast.LENGTH_SHORT).show();
                    this.activity.footerView.setVisibility(View.GONE);
                    return;
                }
                // Teachers are appended in order, so pages accumulate; for example, a second page
                // of 20 after a first of 20 leaves 40 entries.
                while (i < size) {
                    this.activity.teacherList.add(allTeachers.get(i));
                    i++;
                }
                this.activity.reloadList();
                return;
            // Code 1 means the list update succeeded. The model takes the edited name and intro,
            // and permission 1 or 0 from the switch. Title and description are then redrawn, with
            // "（暂无简介）" shown for a null or empty intro.
            case 1:
                this.activity.groupRow.setVisibility(View.GONE);
                this.activity.addImageButton.setVisibility(View.GONE);
                Toast.makeText(this.activity, "列表更新成功", Toast.LENGTH_SHORT).show();
                this.activity.followList.setName(this.activity.commentEdit.getText().toString());
                this.activity.followList.setIntro(this.activity.searchEdit.getText().toString());
                this.activity.followList.setPermission(this.activity.notifySwitch.isChecked() ? 1 : 0);
                if (this.activity.followList.getPermission() == 2 || this.activity.followList.getPermission() == 1) {
                    this.activity.followerCountText.setVisibility(View.VISIBLE);
                }
                this.activity.descriptionText.setText((this.activity.followList.getIntro() == null || "".equals(this.activity.followList.getIntro())) ? "（暂无简介）" : this.activity.followList.getIntro());
                this.activity.titleText.setText(this.activity.followList.getName());
                return;
            // Code 2 is a failed update; the model keeps its old values.
            case 2:
                Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                return;
            // Code 7 is a successful collect request, and canceled tells which direction it was.
            // When canceled is set, a count of 5 becomes 4 and editButton shows; otherwise 5
            // becomes 6 and removeButton shows.
            case 7:
                if (this.activity.canceled) {
                    this.activity.editButton.setVisibility(View.VISIBLE);
                    this.activity.followList.setCollectCount(this.activity.followList.getCollectCount() - 1);
                    this.activity.followerCountText.setText(this.activity.followList.getCollectCount() + "人收藏");
                    Toast.makeText(this.activity, "取消收藏成功", Toast.LENGTH_SHORT).show();
                    return;
                }
                this.activity.removeButton.setVisibility(View.VISIBLE);
                this.activity.editButton.setVisibility(View.GONE);
                this.activity.followList.setCollectCount(this.activity.followList.getCollectCount() + 1);
                this.activity.followerCountText.setText(this.activity.followList.getCollectCount() + "人收藏");
                Toast.makeText(this.activity, "收藏成功", Toast.LENGTH_SHORT).show();
                return;
            // Code 8 is a failed collect request: the button that the click hid is shown again and
            // canceled is inverted.
            case 8:
                if (this.activity.canceled) {
                    this.activity.removeButton.setVisibility(View.VISIBLE);
                    this.activity.editButton.setVisibility(View.GONE);
                    Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                } else {
                    this.activity.removeButton.setVisibility(View.GONE);
                    this.activity.editButton.setVisibility(View.VISIBLE);
                    Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                this.activity.canceled = !this.activity.canceled;
                return;
            // Any other code shows a generic error.
            default:
                Toast.makeText(this.activity, "未知错误", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
