/*
 * Shows an article in a WebView with JavaScript enabled, loading the URL from the "url" extra.
 * ArticleWebChromeClient, built with this activity, receives the loading callbacks, and a header
 * button closes the screen. onCreate must read the URL before initViews, because initViews loads
 * it straight away.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.selrivo.android.R;

import com.umeng.analytics.MobclickAgent;

/**
 * 阅读圈子百科文章
 */
public class ReadRingArticleActivity extends Activity {

	// 头部控件
	private Button backButton;
	private View.OnClickListener backClickListener = new ArticleCloseClickListener(this);

	// 显示百科的WebView
	private WebView webView;
	
	/**
	 * Starts as true because loading begins as soon as the views are set up.
	 */
	private boolean pageLoading = true;
	
	private String articleUrl;
	
	// 异步加载的progressBar
	ProgressBar progressBar;
	
	private void initViews() {
		backButton = (Button) findViewById(R.id.web_back_button);
		backButton.setOnClickListener(backClickListener);
		
		progressBar = (ProgressBar) findViewById(R.id.progress_loading);
		
		// The client is attached before loadUrl so that progress from the first load is reported
		// to it.
		webView = (WebView) findViewById(R.id.ring_wiki_web);
		
		// 首先需要使WebView具有JS交互功能
		webView.getSettings().setJavaScriptEnabled(true);
		// 设置WebChromeClient来捕捉加载进度
		webView.setWebChromeClient(new ArticleWebChromeClient(this));
		webView.loadUrl(articleUrl);
	}
	
	// 第二按钮点击监听
	private View.OnClickListener secondClickListener = new FeedbackClickListener(this);
	
	// 第三按钮点击监听
	private View.OnClickListener thirdClickListener = new ShowFeaturesClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ring_web);

		// With no extra present, loadUrl receives null.
		articleUrl = getIntent().getStringExtra("url");
		
		initViews();
		
	}

	// 友盟统计
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ReadRingArticleActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ReadRingArticleActivity");
		MobclickAgent.onResume(this);
	}
}
