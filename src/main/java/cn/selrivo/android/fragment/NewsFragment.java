/*
 * Shows a paged list of articles with pull-to-refresh and load-more. Each fetch runs an
 * ArticleFetcher on a new thread with the fragment's handler, page size and offset, and the
 * NewsHandler created in onCreateView receives the results. The XListView calls onRefresh and
 * onLoadMore because it registers this fragment as its listener.
 */
package cn.selrivo.android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.selrivo.android.R;
import cn.selrivo.android.adapter.ArticleAdapter;
import cn.selrivo.android.model.Article;
import cn.selrivo.android.network.ArticleFetcher;
import cn.selrivo.android.view.RefreshLoadListener;
import cn.selrivo.android.view.XListView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页的资讯界面Fragment
 */
public class NewsFragment extends Fragment implements RefreshLoadListener{
	Context context;
	List<Article> newsList;
	ArticleAdapter adapter;
	private XListView listView;
	private Handler handler;
	int offset = 0;
	private int pageSize = 10;
	
	public NewsFragment() {
		
	}
	
	@SuppressLint("ValidFragment")
	public NewsFragment(Context context) {
		this.context = context;
	}

	/**
	 * Ends both the refresh and load-more indicators and sets the refresh-time label.
	 */
	final void updateRefreshTime() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	
	@Override
	public void onRefresh() {
		// Clearing the list and resetting offset to 0 makes the fetch start again from the first
		// page of pageSize (10) items.
		newsList.clear();
		offset = 0;
		new Thread(new ArticleFetcher(context, handler,
				pageSize, offset)).start();
	}


	@Override
	public void onLoadMore() {
		// Requests the next pageSize items starting at offset as it currently stands.
		new Thread(new ArticleFetcher(context, handler,
				pageSize, offset)).start();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_fragment, container, false);
		if(context == null) {
			context = getActivity();
		}
		listView = (XListView) view.findViewById(R.id.news_list_view);
		// Enables the load-more footer so the list can call onLoadMore.
		listView.setPullLoadEnable(true);
		newsList = new ArrayList<Article> ();
		adapter = new ArticleAdapter(context, listView, newsList);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		
		handler = new NewsHandler(this);
		
		//在handler初始化完毕后，请求数据
		new Thread(new ArticleFetcher(context, handler, 
				pageSize, offset)).start();
		return view;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainScreen");
	}
}
