/*
 * Text watcher that, after each edit, shows how many characters of maxWordCount remain in
 * commentEdit; the other two callbacks do nothing.
 */
package cn.selrivo.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

class AssertTextCounter implements TextWatcher {

	final AssertTeacherActivity activity;
	
	AssertTextCounter(AssertTeacherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// The count is not clamped: with maxWordCount 140 and 150 characters typed, the label
		// shows -10.
		int lastCount = activity.maxWordCount - activity.commentEdit.getText().toString().length();
		activity.wordCountView.setText("您还可以输入" + lastCount + "字");
	}

}
