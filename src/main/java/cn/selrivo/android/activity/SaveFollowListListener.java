/*
 * Builds a new ConcernList from AddFollowListActivity's inputs and returns it as that activity's
 * result. The name must be non-empty after trimming; the remark may be empty. The list starts with
 * zero collected items and belongs to the current user. Its property id is 1 when publicSwitch is
 * checked and 0 otherwise.
 */
package cn.selrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.selrivo.android.RingApplication;
import cn.selrivo.android.model.ConcernList;

import java.io.UnsupportedEncodingException;

/**
 * 确定按钮监听器
 */
class SaveFollowListListener implements View.OnClickListener {

	final AddFollowListActivity activity;

	SaveFollowListListener(final AddFollowListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String newName = activity.nameInput.getText().toString().trim();
		String newRemark = activity.remarkInput.getText().toString()
				.trim();
		// An empty name gets a toast and leaves the activity open.
		if (newName.length() < 1) {
			Toast.makeText(activity, "列表名称不能为空", Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			ConcernList newFollowList = new ConcernList();
			newFollowList.setCollectNumbers(0);
			newFollowList
					.setUserName(RingApplication.currentUser.getUserName());
			try {
				// The text is encoded with the platform charset and decoded as UTF-8; where the
				// default charset is UTF-8, as on Android, it comes back unchanged.
				newFollowList.setDescription(new String(
						newRemark.getBytes(), "UTF-8"));
				newFollowList.setName(new String(newName
						.getBytes(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// If this fails, the toast shows but the list is still returned, with its
				// description or name possibly unset.
				Toast.makeText(activity, "不支持的字符", Toast.LENGTH_LONG)
						.show();
			}

			if (activity.publicSwitch.isChecked()) {
				newFollowList.setPropertyId(1);
			} else {
				newFollowList.setPropertyId(0);
			}

			// The list goes back as a Serializable extra under the key "newFollowList".
			bundle.putSerializable("newFollowList", newFollowList);

			intent.putExtras(bundle);
			// Both handled values set result code 0, which equals Activity.RESULT_CANCELED, and
			// then finish; any other fromType returns nothing and leaves the activity open.
			switch (activity.fromType) {
			case 0:

				activity.setResult(0, intent);
				activity.finish();
				break;
			case 1:
				activity.setResult(0, intent);// 将列表返回
				activity.finish();
				break;
			}
		}
	}
}
