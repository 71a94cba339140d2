/*
 * Closes the teacher's follow-list popup and then has the activity refresh the state of its check
 * boxes.
 */
package cn.selrivo.android.activity;

import android.view.View;

/**
 * 教师信息页面的关注列表弹窗右上角关闭图片监听器
 * 
 */
class TeacherDismissDialogListener implements View.OnClickListener {

	TeacherDismissDialogListener(TeacherActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		//关闭教师信息页面的关注列表
		activity.teacherPopup.dismiss();
		//刷新复选框的状态
		activity.refreshCheckState();
	}

	final TeacherActivity activity;

}
