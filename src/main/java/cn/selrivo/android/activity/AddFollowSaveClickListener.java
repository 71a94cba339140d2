/*
 * Click handler for the add-follow screen that reads the name, remark and public switch. If any of
 * them was filled in, it asks before discarding. If all are still untouched, it closes the screen
 * with result code 2.
 */
package cn.selrivo.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class AddFollowSaveClickListener implements View.OnClickListener {
	final AddFollowListActivity activity;

	AddFollowSaveClickListener(AddFollowListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 获取编辑框中已经填好的名称、备注、开关等数据
		String name = activity.nameInput.getText().toString().trim();
		String remark = activity.remarkInput.getText().toString().trim();
		boolean isPublic = activity.publicSwitch.isChecked();

		// 如果三个帮还是出始值的话，就直接退出，不保存
		if (!("".equals(name)) || !("".equals(remark)) || isPublic) {
			// 先弹出个对话框，然后再根据用户选择的不同进行操作
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("放弃编辑？");

			builder.setPositiveButton("确定", activity.discardOkListener);
			builder.setNegativeButton("取消", activity.discardCancelListener);

			AlertDialog dialog = builder.create();
			dialog.show();
		} else {
			Intent intent = new Intent();
			// Result code 2 is what the caller receives for an untouched form; the empty intent
			// carries no extras.
			activity.setResult(2, intent);
			activity.finish();
		}
	}
}
