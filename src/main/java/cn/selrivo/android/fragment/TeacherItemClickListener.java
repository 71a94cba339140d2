/*
 * List item click handler that opens NewTeacherActivityNew and passes the clicked teacher as a
 * Serializable extra under the key "teacher".
 */
package cn.selrivo.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.selrivo.android.activity.NewTeacherActivityNew;

import java.io.Serializable;

/**
 * 老师列表中每一项的点击监听器
 * 
 * @see BottomNavHomeFragment
 */
class TeacherItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final BottomNavHomeFragment fragment;
	
	TeacherItemClickListener(BottomNavHomeFragment fragment){
			this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(BottomNavHomeFragment.context,
				NewTeacherActivityNew.class);
		// 把老师放进Intent
		Bundle extra = new Bundle();
		// The first teacher row, at position 1, reads teacherList index 0. Every element must
		// implement Serializable, or this cast throws.
		Serializable t = (Serializable) fragment.teacherList.get(arg2 - 1); // arg2是当前点击项在ListView中索引值，第一个项是Header，所以-1
		extra.putSerializable("teacher", t);
		intent.putExtras(extra);
		// 启动新Activity
		fragment.startActivity(intent);
	}

}
