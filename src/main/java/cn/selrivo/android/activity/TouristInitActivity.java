/*
 * Collects a visitor's province, city, school and subject through four spinners. Their selection
 * listeners are separate classes built with this activity, and the public selected* fields start
 * empty. Preferences come from the current user's file when logged in and from the shared
 * "raying_preferences" file otherwise, and a flag in them decides whether the one-time guide
 * overlay appears. The close image and the enter button hand off to SaveChoiceClickListener and
 * SkipChoiceClickListener. Page timing is reported to the Umeng analytics agent on resume and
 * pause.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;

import com.umeng.analytics.MobclickAgent;

public class TouristInitActivity extends Activity {

	Spinner citySpinner, subjectSpinner;
	CheckBox agreeCheckBox;
	private Button enterButton;
	private TextView hintText;
	ImageView guideImage;
	RelativeLayout guideLayout;

	/**
	 * Public, so code holding this activity can read and set the current choices; each starts as
	 * an empty string.
	 */
	public String selectedProvince = "";
	public String selectedCity = "";
	public String selectedSchool = "";
	public String selectedSubject = "";
	ImageView closeImage;
	private Spinner provinceSpinner, schoolSpinner;

	private Button guideButton;
	SharedPreferences prefs;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tourist_initialize);

		provinceSpinner = (Spinner) findViewById(R.id.tourist_init_province_spinner);
		citySpinner = (Spinner) findViewById(R.id.tourist_init_city_spinner);
		schoolSpinner = (Spinner) findViewById(R.id.tourist_init_school_spinner);
		subjectSpinner = (Spinner) findViewById(R.id.tourist_init_subject_spinner);
		closeImage = (ImageView) findViewById(R.id.tourist_init_close_image);
		enterButton = (Button) findViewById(R.id.tourist_init_enter_button);
		hintText = (TextView) findViewById(R.id.tourist_init_text_hint);
		agreeCheckBox = (CheckBox) findViewById(R.id.tourist_init_checkBox);

		// When logged in, RingApplication.currentUser must be non-null, since its id names the
		// preferences file.
		if (RingApplication.loggedIn) {
			prefs = getSharedPreferences(RingApplication.currentUser.getUserId(), 0);
		} else {
			prefs = getSharedPreferences("raying_preferences", 0);
		}

		agreeCheckBox.setOnCheckedChangeListener(checkedListener);
		provinceSpinner.setOnItemSelectedListener(provinceSelectedListener);
		// The city and subject spinners start with a single prompt entry each, while the province
		// and school spinners get no adapter here.
		citySpinner.setAdapter(new ArrayAdapter<String>(this,
				R.layout.spinner_item, new String[] { "请先选择省份" }));
		citySpinner.setOnItemSelectedListener(citySelectedListener);
		schoolSpinner.setOnItemSelectedListener(schoolSelectedListener);
		subjectSpinner.setAdapter(new ArrayAdapter<String>(this,
				R.layout.spinner_item, new String[] { "请选择一级学科" }));
		subjectSpinner.setOnItemSelectedListener(subjectSelectedListener);
		// guideImage, guideButton and guideLayout are looked up only when the
		// "course_1_v1.3_learned" flag is false, so they stay null otherwise.
		if (!prefs.getBoolean("course_1_v1.3_learned", false)) {
			guideImage = (ImageView) findViewById(R.id.image);
			guideButton = (Button) findViewById(R.id.tourist_init_guide_button);
			guideLayout = (RelativeLayout) findViewById(R.id.tourist_init_layout_guide);
			// A global-layout listener fires after layout passes, when the image's measured size
			// is known.
			guideImage.getViewTreeObserver().addOnGlobalLayoutListener(
					new TouristInitImageLayoutListener(this));
			guideLayout.setVisibility(View.VISIBLE);
			guideButton.setOnClickListener(new TouristInitGuideCloseListener(
					this));
		}
		closeImage.setOnClickListener(closeClickListener);
		enterButton.setOnClickListener(enterClickListener);
	}

	/**
	 * These fields are initialised at construction, before onCreate attaches them. Field and class
	 * names do not match one to one; for example, citySelectedListener is a
	 * TouristInitSchoolSelectedListener, so go by the class.
	 */
	private CompoundButton.OnCheckedChangeListener checkedListener = new TouristInitShowFirstPageListener(
			this);

	private AdapterView.OnItemSelectedListener provinceSelectedListener = new TouristInitProvinceSelectedListener(
			this);

	private AdapterView.OnItemSelectedListener citySelectedListener = new TouristInitSchoolSelectedListener(
			this);

	private AdapterView.OnItemSelectedListener schoolSelectedListener = new FirstLevelSelectListener(
			this);

	private AdapterView.OnItemSelectedListener subjectSelectedListener = new SecondLevelSelectListener(
			this);

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.initialize, menu);
		return true;
	}

	/**
	 * The "TouristInitActivity" page is ended here and started in onResume, so every start is matched by
	 * an end.
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TouristInitActivity");
		MobclickAgent.onPause(this);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		boolean handled;
		// The settings item opens LoginActivity and finishes this activity, so it is not left on
		// the back stack; other items get the default handling.
		if (itemId == R.id.action_settings) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TouristInitActivity");
		MobclickAgent.onResume(this);
	}

	private View.OnClickListener closeClickListener = new SaveChoiceClickListener(
			this);

	private View.OnClickListener enterClickListener = new SkipChoiceClickListener(
			this);
}
