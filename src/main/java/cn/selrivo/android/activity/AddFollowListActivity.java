package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import cn.selrivo.android.R;

import com.umeng.analytics.MobclickAgent;

/**
 * Form for a new follow list: name, description and a public switch. The caller passes a Bundle
 * under "from" holding int "from" (0 my lists, 1 a teacher screen). Saving returns result code 0
 * with the Serializable "newFollowList"; cancelling returns 2 with an empty intent. The callers
 * read the result intent before checking the code, so the screen never finishes without one.
 */
public class AddFollowListActivity extends Activity {
	EditText nameInput, remarkInput;
	Switch publicSwitch;
	TextView titleView;
	int fromType;
	private Button cancelButton, saveButton;
	private View.OnClickListener cancelClickListener = new AddFollowSaveClickListener(this),
			saveClickListener = new SaveFollowListListener(this);
	DialogInterface.OnClickListener discardOkListener = new FollowDialogClickListener(this),
			discardCancelListener = new AddFollowDismissListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_follow_list);
		fromType = getIntent().getBundleExtra("from").getInt("from");
		cancelButton = (Button) findViewById(R.id.add_follow_list_cancel);
		saveButton = (Button) findViewById(R.id.add_follow_list_save);
		nameInput = (EditText) findViewById(R.id.add_follow_list_name);
		remarkInput = (EditText) findViewById(R.id.add_follow_list_remark);
		publicSwitch = (Switch) findViewById(R.id.add_follow_list_switch);
		titleView = (TextView) findViewById(R.id.add_follow_list_switch_text);
		titleView.setText(R.string.activity_add_follow_list_switch_off);
		publicSwitch.setOnCheckedChangeListener(new AddFollowListPrivacyListener(this));
		cancelButton.setOnClickListener(cancelClickListener);
		saveButton.setOnClickListener(saveClickListener);
	}

	/**
	 * The Back key behaves like the cancel button: ask when something was entered, else return 2.
	 */
	@Override
	public void onBackPressed() {
		cancelClickListener.onClick(cancelButton);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AddFollowListActivity");
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AddFollowListActivity");
		MobclickAgent.onResume(this);
	}
}
