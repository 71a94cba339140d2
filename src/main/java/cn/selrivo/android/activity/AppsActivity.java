/*
 * Shows recommended apps in a list backed by appItems, which RecommendedAppsThread fills page by
 * page; its replies reach AppsPageHandler on the main thread. The first page, pageIndex 0, is
 * requested at the end of onCreate, after views, adapter and handler exist. The loading views,
 * retry button and footer are package-visible so the handler and listeners can reach them.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.adapter.DownloadAdapter;
import cn.selrivo.android.model.AppInfo;
import cn.selrivo.android.network.RecommendedAppsThread;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended apps, loaded page by page from the server, each row with a download button.
 */
public class AppsActivity extends Activity {

	/**
	 * The adapter is given this list itself, so new rows appear once items are added here and the
	 * adapter is notified.
	 */
	List<AppInfo> appItems = new ArrayList<AppInfo>();
	DownloadAdapter appAdapter;
	Handler handler;
	/**
	 * Page number handed to the loading thread, starting at 0.
	 */
	int pageIndex = 0;
	View loadingLayout;
	TextView loadingText;
	ProgressBar loadingBar;
	Button retryButton;
	Button footerButton;
	private ImageButton backButton;
	private ListView appList;

	// AppsRetryListener serves the footer's "加载更多", AppsLoadMoreListener the retry button.
	View.OnClickListener footerClickListener = new AppsRetryListener(this);
	private View.OnClickListener retryClickListener = new AppsLoadMoreListener(this);
	private View.OnClickListener backClickListener = new AppsBackListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apps);
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		appList = (ListView) findViewById(R.id.apps_list);
		loadingLayout = findViewById(R.id.apps_loading_layout);
		loadingText = (TextView) findViewById(R.id.apps_loading_text);
		loadingBar = (ProgressBar) findViewById(R.id.apps_loading_bar);
		retryButton = (Button) findViewById(R.id.apps_retry_button);
		View footerView = getLayoutInflater().inflate(R.layout.button_load_more, null);
		footerButton = (Button) footerView.findViewById(R.id.btn_load_more);
		// The footer starts hidden, so no further page can be asked for until it is made visible.
		footerButton.setVisibility(View.GONE);
		// The footer is not a list item, so item positions index appItems directly.
		appList.addFooterView(footerView, null, false);
		appAdapter = new DownloadAdapter(this, appList, appItems);
		appList.setAdapter(appAdapter);
		appList.setOnItemClickListener(new AppItemClickListener(this));
		handler = new AppsPageHandler(this);

		backButton.setOnClickListener(backClickListener);
		retryButton.setOnClickListener(retryClickListener);
		footerButton.setOnClickListener(footerClickListener);
		// Loading runs off the main thread, so the handler must already exist when the thread
		// starts, since the thread is given it.
		new Thread(new RecommendedAppsThread(this, handler, pageIndex)).start();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AppsActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AppsActivity");
		MobclickAgent.onResume(this);
	}
}
