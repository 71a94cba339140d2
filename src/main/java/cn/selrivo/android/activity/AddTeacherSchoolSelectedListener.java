/*
 * Reacts to a province choice by refilling the activity's school spinner from SchoolDatabase, then
 * resetting the college spinner to its single prompt entry. Position 0 gets only the school
 * prompt. A null or empty result gets only the "其他" entry. Otherwise the database list loses its
 * first entry and has "其他" appended.
 */
package cn.selrivo.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import cn.selrivo.android.R;
import cn.selrivo.android.database.SchoolDatabase;

class AddTeacherSchoolSelectedListener implements AdapterView.OnItemSelectedListener
{
	final AddTeacherActivity activity;
	
	AddTeacherSchoolSelectedListener(AddTeacherActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// The adapter item's text is the province key, so the spinner's entries must match the
		// province values SchoolDatabase looks up.
		String province = parent.getAdapter().getItem(position).toString();
		
		SchoolDatabase dbManager = new SchoolDatabase(activity);
		ArrayList<String> schoolList = dbManager.getSchoolsByProvince(province);
		
		// The database query above runs even for position 0, but its result is only used in the
		// else branch.
		if (position == 0)
		{
			activity.schoolSpinner.setAdapter(new ArrayAdapter<String>(
					activity, R.layout.self_def_spinner, new String[]{"请选择学校"}));
		}
		else
		{
			if (schoolList == null || schoolList.isEmpty())
			{
				activity.schoolSpinner.setAdapter(new ArrayAdapter<String>(
						activity, R.layout.self_def_spinner, new String[]{"其他"}));
			}
			else
			{
				// The first returned entry is dropped before display. For example, a list of three
				// entries shows the last two followed by "其他", three items in all.
				schoolList.remove(0);
				activity.schoolSpinner.setAdapter(new ArrayAdapter<String>(
						activity, R.layout.self_def_spinner, new String[]{"其他"}));
				schoolList.add("其他");
				String[] schools = schoolList.toArray(new String[0]);
				activity.schoolSpinner.setAdapter(new ArrayAdapter<String>(
						activity, R.layout.self_def_spinner, schools));
			}
		}
		
		// Reset the college spinner
		activity.collegeSpinner.setAdapter(new ArrayAdapter<String>(
				activity, R.layout.self_def_spinner, new String[]{"请选择学院"}));
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) { }
}
