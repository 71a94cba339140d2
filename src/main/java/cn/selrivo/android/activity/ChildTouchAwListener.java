/*
 * Touch handler for a scrollable child on the teacher page. It stops its parent chain from
 * intercepting this gesture and lets gestureDetector decide whether the event is consumed.
 */
package cn.selrivo.android.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * 阻止父控件拦截触摸事件，并交给手势检测器处理
 */
class ChildTouchAwListener implements View.OnTouchListener
{

	final NewTeacherActivityNew activity;


	ChildTouchAwListener(NewTeacherActivityNew activity) {
		this.activity = activity;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i("NewTeacherActivity", "CHILD TOUCH");
		// ParentTouchListener clears this flag again when the outer container is touched.
		v.getParent().requestDisallowInterceptTouchEvent(true);
		return activity.gestureDetector.onTouchEvent(event);
	}
}
