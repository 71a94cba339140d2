package cn.selrivo.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.selrivo.android.R;

/**
 * 关于我们. Opened from the settings tab; its buttons close it, show the feature tour and open
 * feedback.
 */
public class AboutActivity extends Activity {
	private View.OnClickListener closeListener = new AboutCloseListener(this),
			featuresListener = new AboutFeaturesListener(this),
			feedbackListener = new AboutFeedbackListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		findViewById(R.id.about_back).setOnClickListener(closeListener);
		findViewById(R.id.about_features).setOnClickListener(featuresListener);
		findViewById(R.id.about_feedback).setOnClickListener(feedbackListener);
	}
}
