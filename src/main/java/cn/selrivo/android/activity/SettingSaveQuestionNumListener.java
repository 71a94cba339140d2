/*
 * Saves the number typed into feedbackInput as "question_num" in the "raying_preferences" file.
 */
package cn.selrivo.android.activity;

import android.content.Context;
import android.view.View;

/**
 * 设置页面的保存显示指导选项卡的个数
 *
 */
class SettingSaveQuestionNumListener implements View.OnClickListener {

	SettingSaveQuestionNumListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		int questionNum;
		try {
			questionNum = Integer
					.parseInt(activity.feedbackInput.getText().toString());
		} catch (NumberFormatException e) {
			return;
		}
		activity
				.getSharedPreferences("raying_preferences",
						Context.MODE_PRIVATE).edit()
				.putInt("question_num", questionNum).commit();
	}

	final SettingActivity activity;

}
