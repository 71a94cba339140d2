/*
 * Checked-change handler that swaps the hint text between two string resources: word_count_hint_2
 * while the switch is checked, word_count_hint_1 while it is not.
 */
package cn.selrivo.android.activity;

import android.widget.CompoundButton;

import cn.selrivo.android.R;

class AssertCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final AssertTeacherActivity activity;
	
	AssertCheckedListener(AssertTeacherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.wordCountHintView.setText(R.string.word_count_hint_2);
		} else {
			activity.wordCountHintView.setText(R.string.word_count_hint_1);
		}
	}

}
