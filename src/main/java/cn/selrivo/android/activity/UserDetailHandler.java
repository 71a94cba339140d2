package cn.selrivo.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.selrivo.android.model.TeacherDetail;

import java.util.List;

/**
 * Replies of FirstLevelCommentTask for UserDetailActivity: what 201 carries the user's comments
 * (null when there are none), what 1 an error text.
 */
class UserDetailHandler extends Handler {
	final UserDetailActivity activity;

	UserDetailHandler(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 201:
			List<TeacherDetail> list = (List<TeacherDetail>) msg.obj;
			if (list == null || list.size() == 0) {
				activity.loadingText.setText("TA还没有发表过评论");
			} else {
				activity.comments.addAll(list);
				activity.adapter.notifyDataSetChanged();
				activity.loadingText.setVisibility(View.GONE);
			}
			break;
		case 1:
			activity.loadingText.setText((String) msg.obj);
			break;
		}
	}
}
