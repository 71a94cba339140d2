/*
 * Refills the activity's college spinner each time a province is picked in its region spinner,
 * looking that province's colleges up in the local AcademyDatabase. It reads and writes the
 * activity's regionSpinner and collegeSpinner fields directly, so both must be set before
 * selection events arrive.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import cn.selrivo.android.R;
import cn.selrivo.android.database.AcademyDatabase;

/**
 * 学校所在省份下拉列表的监听器
 *
 */
class AddTeacherSpinnerListener implements AdapterView.OnItemSelectedListener {

	AddTeacherSpinnerListener(AddTeacherActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		//清理每个学校的原有院系列表并查询相应的学校院系列表
		String region = parent.getAdapter().getItem(position)
				.toString();
		AcademyDatabase database = new AcademyDatabase(activity);
		ArrayList<String> colleges = database
				.getAcademiesByCollege(region);
		// A null or empty result gets one placeholder entry instead: "请选择学院" while the province
		// spinner still shows its own prompt item, otherwise "其他".
		if (colleges == null || colleges.isEmpty()) {
			if (activity.regionSpinner.getSelectedItem().toString()
					.equals("请选择学校所在的省份")) {
				String[] college = { "请选择学院" };
				activity.collegeSpinner.setAdapter(new ArrayAdapter<String>(
						activity, R.layout.spinner_black, college));
			} else {
				String[] college = { "其他" };
				activity.collegeSpinner.setAdapter(new ArrayAdapter<String>(
						activity, R.layout.spinner_black, college));
			}
		} else {
			String[] college = colleges.toArray(new String[] {});
			activity.collegeSpinner.setAdapter(new ArrayAdapter<String>(
					activity, R.layout.spinner_black, college));
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}

	final AddTeacherActivity activity;

}
