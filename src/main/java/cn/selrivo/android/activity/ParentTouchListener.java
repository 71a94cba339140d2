/*
 * Touch handler for the teacher page's outer container. It lets the parents of the intro details
 * view and of the review list intercept touches again, undoing the ChildTouch listeners.
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.selrivo.android.R;

/**
 * 父容器被触摸时，让子页面的父控件重新可以拦截触摸事件
 */
class ParentTouchListener implements View.OnTouchListener
{
	final NewTeacherActivityNew activity;


	ParentTouchListener(NewTeacherActivityNew activity) {
		this.activity = activity;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i("NewTeacherActivity", "PARENT TOUCH");
		activity.introPage.findViewById(R.id.frag_teacher_intro_details).getParent().requestDisallowInterceptTouchEvent(false);
		activity.reviewPage.findViewById(R.id.frag_teacher_review_list).getParent().requestDisallowInterceptTouchEvent(false);
		// Returning false leaves the event unconsumed, so normal dispatch continues.
		return false;
	}
}
