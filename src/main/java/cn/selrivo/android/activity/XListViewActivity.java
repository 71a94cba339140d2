/*
 * Activity that shows a list of strings in an XListView with pull-to-refresh and load-more
 * enabled. onCreate seeds five entries and registers the adapter and the activity itself as the
 * list's listener. Each pull posts a runnable on mainHandler that runs 2 seconds later, and
 * refreshDone stops both indicators and sets the refresh-time label. loadData fetches articles on
 * a background thread that reports to loadHandler, an XListRefreshHandler.
 */
package cn.selrivo.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;

import cn.selrivo.android.R;
import cn.selrivo.android.network.ArticleFetcher;
import cn.selrivo.android.view.RefreshLoadListener;
import cn.selrivo.android.view.XListView;

import java.util.ArrayList;

public class XListViewActivity extends Activity implements RefreshLoadListener {

	private static int sCount = 0;
	private XListView listView;
	private Handler mainHandler;
	private Handler loadHandler;
	ArrayAdapter<String> adapter;
	ArrayList<String> items = new ArrayList<>();
	int refreshCount = 0;
	
	final void loadData() {
		new Thread(new ArticleFetcher(this, loadHandler, 10, 0)).start();		
	}
	
	final void refreshDone() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	
	@Override
	public void onRefresh() {
		mainHandler.postDelayed(new XListLoadRunnable(this), 2000);
	}

	@Override
	public void onLoadMore() {
		mainHandler.postDelayed(new XListRefreshRunnable(this), 2000);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pulltopulllistview);
        // refreshCount is pre-incremented, so the entries read refresh cnt 1 to refresh cnt 5 and
        // refreshCount ends at 5.
        for (int i = 0; i != 5; ++i) {
        	items.add("refresh cnt " + (++refreshCount));
        }
        listView = (XListView) findViewById(R.id.apl_l_page_s_listv);
        listView.setPullLoadEnable(true);
        adapter = new ArrayAdapter<String>(this, R.layout.list_item, items);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        // Both handlers are created here, so onRefresh, onLoadMore and loadData rely on onCreate
        // having run.
        mainHandler = new Handler();
        loadHandler = new XListRefreshHandler(this); 
        
    }
    
}
