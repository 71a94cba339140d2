/*
 * Submits a teacher review from a dialog's confirm button. It disables the cancel button and
 * copies the rating, comment, anonymity, relationship, tags, teacher and user ids and current time
 * into a new TeacherComment on the activity. It then starts a background SubmitAssertThread that
 * reports to the activity's handler, and slides in the extra layout.
 */
package cn.selrivo.android.activity;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.TeacherComment;
import cn.selrivo.android.network.SubmitAssertThread;
import cn.selrivo.android.util.TimeUtil;

//评价不给分，点击“确定”
class AssertTeacherConfirmSubmitListener implements DialogInterface.OnClickListener 
{
	final AssertTeacherActivity activity;
	
	AssertTeacherConfirmSubmitListener (AssertTeacherActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// With its listener removed, taps on the cancel button do nothing once submission has
		// begun.
		activity.cancelButton.setOnClickListener (null);
		activity.teacherModel = new TeacherComment ();
		
		float score = activity.ratingBar.getRating();
		activity.teacherModel.setScore(score);
		
		String comment = activity.commentEdit.getText().toString().trim();
		activity.teacherModel.setContent(comment);
		
		boolean anonymous = activity.anonymousSwitch.isChecked();
		// A checked switch is stored as 0 and an unchecked one as 1.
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
		
		// The thread receives the rating doubled and truncated to an int, e.g. 3.5 stars become 7,
		// while the model keeps the raw float.
		new Thread (new SubmitAssertThread (activity, activity.handler, 1, Integer.parseInt (RingApplication.currentUser.getUserId()), activity.teacherId, (int) (score * 2.0F), comment, activity.tagStr, activity.relation, anonymous)).start();
		
		Animation animation = AnimationUtils.loadAnimation (activity, R.anim.slide_toright);
		// The slide animation is cut to 100 ms, and the layout is made visible so the slide can be
		// seen.
		animation.setDuration (100);
		activity.extraLayout.startAnimation (animation);
		activity.extraLayout.setVisibility(RelativeLayout.VISIBLE);
	}

}
