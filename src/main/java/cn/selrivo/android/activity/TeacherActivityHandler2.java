/*
 * UI-thread message handler of the teacher screen. Each msg.what code selects one outcome of a
 * background request: follow lists, follow-state updates, new follows, comments, tags, up-votes
 * and check states. Each branch updates the activity's shared fields and views.
 */
package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;

import java.util.List;

class TeacherActivityHandler2 extends Handler {

	final TeacherActivity activity;

	TeacherActivityHandler2(TeacherActivity teacherActivity) {
		super();
		activity = teacherActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			List list = (List) msg.obj;
			// Each item is appended to the application-wide cachedItems, and then the activity
			// reloads its unfollowed list. A null list only shows a toast.
			if (list != null) {
				int count = list.size();

				Log.i("TeacherActivity", "列表数目" + count);
				for (int i = 0; i < count; i++)
					((List) RingApplication.cachedItems).add(list.get(i));
				activity.loadUnfollowedList();
			} else {
				Toast.makeText(activity, "没有列表", Toast.LENGTH_SHORT).show();
			}
			break;
		case -1:
			// Code -1 closes the teacher popup and shows the String in msg.obj.
			activity.teacherPopup.dismiss();
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT)
					.show();
			break;
		case 1:
			Log.i("TeacherActivity", "老师在列表中的状态更新成功");
			Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show();
			// After a successful update, the saved states are copied from the check boxes.
			// checkBoxes must have at least as many entries as checkedStates.
			int checkCount = activity.checkedStates.size();
			for (int i = 0; i < checkCount; i++) {
				activity.checkedStates.set(i,
						activity.checkBoxes.get(i).isChecked());
			}
			break;
		case 2:
			Toast.makeText(activity, "关注老师操作失败：" + (String) msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		case 5:
			// newFollow must already be set on the activity when code 5 arrives, because it is
			// both stored and drawn as a new row.
			activity.unfollowedList.add(activity.newFollow);
			activity.addFollowRow(activity.newFollow);
			Toast.makeText(activity, "添加成功", Toast.LENGTH_SHORT).show();
			break;
		case 6:
			Toast.makeText(activity, "创建失败：" + (String) msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		case 103:
			activity.buttonRow.setVisibility(View.GONE);
			activity.tagsContainer.setVisibility(View.GONE);
			List assertList = (List) msg.obj;
			// The list is cleared and refilled, so the same instance is kept. The adapter refresh
			// is then posted through CommentRefreshThread.
			activity.commentList.clear();
			activity.commentList.addAll(assertList);
			CommentRefreshThread thread = new CommentRefreshThread(this);
			thread.start();
			break;
		case 104:
			activity.buttonRow.setVisibility(View.GONE);
			activity.tagsContainer.setVisibility(View.VISIBLE);
			activity.emptyText.setText((String) msg.obj);
			activity.emptyText.setVisibility(View.VISIBLE);
			activity.uploadButton.setVisibility(View.VISIBLE);
			break;
		case 106:
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT)
					.show();
			break;
		case 12:
			activity.tagButton.setVisibility(View.VISIBLE);
			activity.loadingText.setVisibility(View.VISIBLE);
			activity.loadingText.setText((String) msg.obj);
			break;
		case 11:
			Log.i("TeacherActivity", "查询老师标签成功");
			activity.loadingText.setVisibility(View.GONE);
			String[] labels = (String[]) msg.obj;
			activity.showTags(labels);
			break;
		case 105:
			Log.i("TeacherActivity", "点赞成功");
			Toast.makeText(activity, "点赞成功", Toast.LENGTH_SHORT).show();
			// The count text has the form "(n)", and the substring drops the brackets. For
			// example, "(7)" parses to 7 and is shown as "(8)". Any other form makes parseInt
			// throw.
			String prefix = activity.countText.getText().toString();
			int upCount = Integer.parseInt(prefix.substring(1,
					prefix.length() - 1)) + 1;
			activity.countText.setText("(" + upCount + ")");
			break;
		case 101:
			// The whole list is replaced with the one from the message (an unchecked cast), and
			// the check boxes are then refreshed from it.
			activity.checkedStates = (List<Boolean>) msg.obj;
			activity.refreshCheckState();
			break;
		case 102:
			Toast.makeText(activity,
					"获取教师关注信息失败：" + (String) msg.obj + "，关注功能暂不可用",
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
