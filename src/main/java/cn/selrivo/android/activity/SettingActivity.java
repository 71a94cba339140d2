/*
 * Restores the server address, server path and first-page options from shared preferences into
 * radio buttons, a switch and the static ServerConfig fields, and offers panels plus a text input
 * with a submit button. onCreate opens the preference files before initViews reads them. Each
 * control gets its stored state first and its change listener afterwards, so restoring a value
 * never fires the listener. Every listener is a separate object built with this activity. onResume
 * hides the network, version and tip panels and clears pendingReset each time the screen returns
 * to the front.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.util.ServerConfig;

import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends Activity {
	
	private Button backButton, submitButton;
	EditText feedbackInput;
    RelativeLayout networkPanel, versionPanel, tipPanel;
    private RadioButton internalNetRadio, externalNetRadio, thirdNetRadio;
    private RadioButton stableRadio, devRadio;
    private Switch firstPageSwitch;
    SharedPreferences prefs, userPrefs;
    private RelativeLayout longPressLayout;
    private RadioGroup networkGroup, versionGroup;
    private boolean enabled = true;
    /**
     * Package-visible, like feedbackInput and the preference fields, so other classes in this
     * package can read or change it. onResume sets it back to false on every resume.
     */
    boolean pendingReset = false;
    
    private View.OnLongClickListener longPressListener = new SettingLongClickListener(this);
    
    private RadioGroup.OnCheckedChangeListener networkChangeListener = new SettingIpCheckedListener(this);
    
    private RadioGroup.OnCheckedChangeListener versionChangeListener = new SettingVersionCheckedListener(this);
	
	private View.OnClickListener backClickListener = new SettingCloseListener(this);
	
	private View.OnClickListener submitClickListener = new SettingSaveQuestionNumListener(this);
	
	private CompoundButton.OnCheckedChangeListener firstPageCheckListener = new SettingFirstPageCheckedListener(this);
	
	/**
	 * userPrefs is opened only for a logged-in user, in a file named by the user id; otherwise it
	 * stays null. Each read of it must therefore sit behind the same loggedIn check, as the
	 * first-page switch code in initViews does.
	 */
	private void initPreferences() {
	    if (RingApplication.loggedIn) {
	        userPrefs = getSharedPreferences(RingApplication.currentUser.getUserId(), Context.MODE_PRIVATE);
        }
        prefs = getSharedPreferences("raying_preferences", Context.MODE_PRIVATE);
	}
	
	private void initViews() {
		backButton = (Button) this.findViewById(R.id.button_back);
        backButton.setOnClickListener(backClickListener);
        
        networkPanel = (RelativeLayout) findViewById(R.id.layout_ip);
        networkGroup = (RadioGroup) findViewById(R.id.group_ip);
        internalNetRadio = (RadioButton) findViewById(R.id.radio_internal_ip);
        externalNetRadio = (RadioButton) findViewById(R.id.radio_external_ip);
        thirdNetRadio = (RadioButton) findViewById(R.id.radio_third_url);
        // Defaults to true when the key has never been written. Both branches point ServerConfig
        // at the same HOST and PORT; only which radio is checked differs.
        if (prefs.getBoolean("external_access", true)) {
        	Log.i("SettingActivity", "现在是外网IP");
        	// setChecked checks the radio button in its group. The listener stores the internal
        	// radio as external_access true.
        	internalNetRadio.setChecked(true);
        	ServerConfig.ip = ServerConfig.HOST;
        	ServerConfig.port = ServerConfig.PORT;
        } else {
        	Log.i("SettingActivity", "现在是内网IP");
        	externalNetRadio.setChecked(true);
        	ServerConfig.ip = ServerConfig.HOST;
        	ServerConfig.port = ServerConfig.PORT;
        }
        // Attached only after the initial check, so the restore above does not trigger it.
        networkGroup.setOnCheckedChangeListener(networkChangeListener);
        
        firstPageSwitch = (Switch) findViewById(R.id.switch_first_page);
        // A logged-in user's setting is read from their own file, otherwise from the shared one.
        // Either way the default is to show the first page.
        if (RingApplication.loggedIn) {
            firstPageSwitch.setChecked(userPrefs.getBoolean("show_first_page", true));
        } else {
            firstPageSwitch.setChecked(prefs.getBoolean("show_first_page", true));
        }
        firstPageSwitch.setOnCheckedChangeListener(firstPageCheckListener);
        
        versionPanel = (RelativeLayout) findViewById(R.id.layout_version);
        versionGroup = (RadioGroup) findViewById(R.id.group_version);
        stableRadio = (RadioButton) findViewById(R.id.radio_stable_version);
        devRadio = (RadioButton) findViewById(R.id.radio_dev_version);
        // The stored version choice selects the server path: "/ring" for stable, which is also the
        // default when unset, and "/ringtest" otherwise.
        if (prefs.getBoolean("stable_version", true)) {
        	Log.i("SettingActivity", "现在是稳定版本");
        	stableRadio.setChecked(true);
        	ServerConfig.path = "/ring";
        } else {
        	Log.i("SettingActivity", "现在是开发版本");
        	devRadio.setChecked(true);
        	ServerConfig.path = "/ringtest";
        }
        // Like the other groups, the listener is attached after the restored check for the same
        // reason.
        versionGroup.setOnCheckedChangeListener(versionChangeListener);
        
        tipPanel = (RelativeLayout) findViewById(R.id.layout_adjust_freq);
        feedbackInput = (EditText) findViewById(R.id.input_question_num);
        submitButton = (Button) findViewById(R.id.button_submit);
        submitButton.setOnClickListener(submitClickListener);
        
        longPressLayout = (RelativeLayout) findViewById(R.id.layout_network);
    	longPressLayout.setOnLongClickListener(longPressListener);
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        
        initPreferences();
        initViews();
        
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SettingActivity");
        MobclickAgent.onResume(this);
        // Runs on every resume, after onCreate the first time, so the panels found in initViews
        // are always set before this.
        this.networkPanel.setVisibility(View.INVISIBLE);
    	this.versionPanel.setVisibility(View.INVISIBLE);
    	this.tipPanel.setVisibility(View.INVISIBLE);
    	pendingReset = false;
    }
}
