package cn.selrivo.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.selrivo.android.R;

/**
 * Asks before a user notification is deleted. Confirm returns RESULT_OK with the launching intent,
 * so its "position" extra goes back; back or a tap outside closes it with no result.
 */
public class DeleteNotificationDialog extends Activity {
	private View.OnClickListener confirmListener = new DeleteNotificationConfirmListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delete_notification_dialog);
		findViewById(R.id.delete_notification_confirm).setOnClickListener(confirmListener);
	}
}
