/*
 * Handles the review submit button. A blank comment shows a toast. A rating of exactly 0 opens a
 * dialog wired to the activity's two dialog listeners. Otherwise the form is copied into a new
 * TeacherComment, a SubmitAssertThread is started with the activity's handler, the cancel button
 * is disabled and the extra layout slides in.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.TeacherComment;
import cn.selrivo.android.network.SubmitAssertThread;
import cn.selrivo.android.util.TimeUtil;

//评价：提交
class AssertTeacherSubmitListener implements View.OnClickListener
{
	final AssertTeacherActivity activity;
	
	AssertTeacherSubmitListener (AssertTeacherActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v) 
	{
		if (activity.commentEdit.getText().toString().trim().length() < 1) //评价不可为空
			Toast.makeText (activity, "请输入评价内容", Toast.LENGTH_LONG).show();
		else if (activity.ratingBar.getRating() == 0) //评分情况
		{
			AlertDialog.Builder builder = new AlertDialog.Builder (activity);
			builder.setTitle("确定给" + activity.teacherName + "评价为0分吗？");
			builder.setPositiveButton ("确定", activity.dialogPositiveListener);
			builder.setNegativeButton ("取消", activity.dialogNegativeListener);
			builder.create().show();
		}
		else
		{
			activity.teacherModel = new TeacherComment ();
			
			float score = activity.ratingBar.getRating();
			activity.teacherModel.setScore(score);
			
			String comment = activity.commentEdit.getText().toString().trim();
			activity.teacherModel.setContent(comment);
			
			boolean anonymous = activity.anonymousSwitch.isChecked();
			// A checked switch maps to 0 in the model and an unchecked one to 1.
			if (anonymous)
				activity.teacherModel.setAnonymous(0);
			else
				activity.teacherModel.setAnonymous(1);
			
			activity.teacherModel.setRelationship(activity.relation); //关系
			
			activity.teacherModel.setLabel(activity.tagStr); //标签
			
			activity.teacherModel.setTeacherId(activity.teacherId);
			
			// parseInt throws NumberFormatException if the current user's id is not numeric.
			activity.teacherModel.setUserId(Integer.parseInt (RingApplication.currentUser.getUserId()));
			
			activity.teacherModel.setTime(TimeUtil.getCurrentTime());
			
			// The float rating goes to the thread as is, e.g. 3.5 stays 3.5.
			new Thread (new SubmitAssertThread (activity, activity.handler, 1, Integer.parseInt (RingApplication.currentUser.getUserId()), activity.teacherId, score, comment, activity.tagStr, activity.relation, anonymous)).start();
			
			// The cancel button stops responding only after the thread has started; the 100 ms
			// slide then reveals the extra layout.
			activity.cancelButton.setOnClickListener (null);
			Animation animation = AnimationUtils.loadAnimation (activity, R.anim.slide_toright);
			animation.setDuration (100);
			activity.extraLayout.startAnimation (animation);
			activity.extraLayout.setVisibility(RelativeLayout.VISIBLE);
		}
	}
}
