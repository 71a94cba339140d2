/*
 * Builds a JSON array of follow-list changes from the popup's check boxes and sends it on a
 * background FollowTeacherThread that reports to the activity's uiHandler. It then updates the
 * follow button text and closes the popup. unfollowedList, checkBoxes and checkedStates must line
 * up index by index.
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.view.View;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.network.FollowTeacherThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注提交按钮的监听器
 * 
 */
class TeacherFollowSubmitListener implements View.OnClickListener {

	TeacherFollowSubmitListener(TeacherActivity activity) {
		this.activity = activity;
	}

	// 发送关注信息就好了
	public void onClick(View v) {
		String str = "";
		int num = 0;
		JSONArray concernArray = new JSONArray();
		if (activity.unfollowedList != null) {
			//获得用户的关注列表的长度
			int total = activity.unfollowedList.size();
			Log.i("TeacherActivity", "关注列表长度为：" + total);
			for (int i = 0; i < total; i++) {
				//检查复选框的状态是否已经发生变化
				if (activity.checkBoxes.get(i).isChecked() != activity.checkedStates
						.get(i)) {
					num++;
					str = str + " " + activity.unfollowedList.get(i).getName()
							+ " ";
					JSONObject concernMessage = new JSONObject();
					try {
						concernMessage.put("user_ID", RingApplication.currentUser.getUserId());
						concernMessage
								.put("teacher_ID", activity.teacher.getId());
						concernMessage.put("list_ID", activity.unfollowedList
								.get(i).getConcernListId());
						// type is 1 when the recorded state was checked, meaning the box is now
						// unchecked, and 0 when it was unchecked. For example, a box that goes
						// from unchecked to checked gives type 0.
						if (activity.checkedStates.get(i)) {
							concernMessage.put("type", 1);
						} else {
							concernMessage.put("type", 0);
						}
						Log.i("TeacherActivity", concernMessage.toString());
					} catch (JSONException e) {
						Log.e("TeacherActivity", "JSONException");
					}
					//记录到关注列表中
					concernArray.put(concernMessage);
				}
			}
		}
		Log.i("TeacherActivity", concernArray.toString());
		//开启关注某老师的线程
		new Thread(new FollowTeacherThread(activity, activity.uiHandler,
				concernArray.toString())).start();
		// num counts only changed boxes. With three lists and one changed, num is 1 and the text
		// becomes "已关注". With none changed, the thread still runs, sending "[]".
		if (num != 0)
			//有关注状态发生了变化
			activity.followButton.setText("已关注");
		else
			activity.followButton.setText("关注");
		//关闭关注某一老师的列表弹出框
		activity.teacherPopup.dismiss();
	}

	final TeacherActivity activity;

}
