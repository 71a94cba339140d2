/*
 * Exercises the home banner, the news tab's pull-to-refresh list and the article reader under
 * Robolectric against a local backend set up before each test. Helpers start MainActivity on the
 * news tab and read the list's articles through the wrapped adapter. Another helper simulates a
 * drag with touch events, idling the main looper between moves. The tests check the screen
 * contents, the intents started, the files cached and the database counters, and they repeat
 * requests with the backend stopped to cover the error path.
 */
package cn.selrivo.android.news;

import static cn.selrivo.android.TestSupport.text;
import static cn.selrivo.android.news.Screens.open;
import static cn.selrivo.android.news.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.TestSupport;
import cn.selrivo.android.activity.MainActivity;
import cn.selrivo.android.activity.NewTeacherActivity;
import cn.selrivo.android.activity.ReadRingArticleActivity;
import cn.selrivo.android.activity.ViewRingActivity;
import cn.selrivo.android.model.Article;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.view.XListView;
import cn.selrivo.server.BackendServer;
import cn.selrivo.server.Db;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A featured teacher from the Home banner, the news feed, reading an article. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshBackend();
	}

	/**
	 * Shorthand for TestSupport.waitUntil, used to wait for background loads before asserting.
	 */
	private static void until(Callable<Boolean> condition) throws Exception {
		TestSupport.waitUntil(condition);
	}

	@Test
	public void bannerOpensTheFeaturedTeacherWithHisLargePhotoAndMoreOpensHisPage() throws Exception {
		final MainActivity main = TestSupport.start(MainActivity.class, null);
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The banner image view only exists once the slide data has arrived, so its
				// presence is the signal to click it.
				return main.findViewById(R.id.slider_image) != null;
			}
		});
		main.findViewById(R.id.slider_image).performClick();
		final ViewRingActivity ring = open(TestSupport.nextStarted(main));
		// The title is compared with slide 1's own t_title from the database rather than with a
		// literal.
		assertEquals(Db.scalar("SELECT t_title FROM slide WHERE t_ID = 1"),
				text(ring.getWindow().getDecorView(), R.id.title_text));
		assertEquals("高性能计算领域的领军人物，今年仍招收博士生。", ((TextView) ring.findViewById(R.id.right_action_name)).getText());
		// The progress bar hides when the large photo load ends; only then is the file checked on
		// disk.
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ring.findViewById(R.id.right_action_progress_bar).getVisibility() == View.GONE;
			}
		});
		assertTrue(new File(AppConfig.appDir + "/images/teachers/1_large.png").length() > 0);

		TextView more = (TextView) ring.findViewById(R.id.ring_fragment_ring_author_name_text_view);
		assertEquals("查看更多>>", more.getText().toString());
		more.performClick();
		// The link shows a loading label while the teacher request runs. It returns to its normal
		// label once the teacher screen is started with a serialized Teacher.
		assertEquals("加载中...", more.getText().toString());
		Intent teacher = TestSupport.nextStarted(ring);
		assertEquals(NewTeacherActivity.class.getName(), teacher.getComponent().getClassName());
		assertEquals("张明远", ((Teacher) teacher.getSerializableExtra("teacher")).getName());
		assertEquals("查看更多>>", more.getText().toString());

		// Repeating the tap with the backend down must toast the connection error, restore the
		// label and start no activity.
		TestSupport.serverDown();
		more.performClick();
		assertTrue(TestSupport.toast().startsWith("未知错误：java.net.ConnectException"));
		assertEquals("查看更多>>", more.getText().toString());
		assertNull(shadowOf(ring).getNextStartedActivity());
	}

	private static MainActivity newsTab() {
		MainActivity main = TestSupport.start(MainActivity.class, null);
		TestSupport.click(main, R.id.tab_news);
		return main;
	}

	/** The articles the first page of the feed shows, once it has answered with at least that many. */
	private static List<Article> articles(final XListView list, final int atLeast) throws Exception {
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(list).size() >= atLeast;
			}
		});
		return rows(list);
	}

	private static List<Article> rows(XListView list) {
		// XListView wraps its adapter with header and footer views; unwrapping it makes the count
		// and items cover articles only.
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<Article> rows = new ArrayList<Article>();
		for (int i = 0; i < adapter.getCount(); i++)
			rows.add((Article) adapter.getItem(i));
		return rows;
	}

	/** A finger pulling the list down by that many pixels and letting go. */
	private static void pull(XListView list, int distance) {
		// All events share one timestamp. For a distance of 300, the moves run from y 10 to 310 in
		// 20-pixel steps (sixteen moves) and the release lands at 310. Idling the main looper 20
		// ms after each move lets queued work run between moves.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int y = 10; y <= 10 + distance; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 10 + distance, 0));
	}

	@Test
	public void feedShowsArticlesRefreshesOnPullAndSaysWhenNothingMore() throws Exception {
		MainActivity main = newsTab();
		XListView list = (XListView) main.findViewById(R.id.news_list_view);
		// articles() only waits for at least three, so this exact-size check catches any extra
		// rows.
		List<Article> shown = articles(list, 3);
		assertEquals(3, shown.size());
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return new File(AppConfig.appDir + "/images/articles/cover.png").length() > 0;
			}
		});
		// withText finds the title view, and its parent is the row that holds the label, count and
		// date views.
		View first = withText(list, "考研复试如何与导师沟通");
		View row = (View) first.getParent();
		assertEquals("【原创】", text(row, R.id.original_created));
		assertEquals("120人次阅读", text(row, R.id.count));
		assertEquals("2015-03-02", text(row, R.id.article_date));
		assertEquals("【转载】", text((View) withText(list, "如何读懂一位导师的研究方向").getParent(), R.id.original_created));
		TextView firstTab = (TextView) main.findViewById(R.id.new_follow_list);
		// The first tab is expected in colour 0xff7bb745 and as the first child of its parent.
		assertEquals(0xff7bb745, firstTab.getCurrentTextColor());
		assertEquals(firstTab, ((ViewGroup) firstTab.getParent()).getChildAt(0));

		// Three parents up from the footer hint text is the clickable footer; this walk depends on
		// how the footer layout is nested.
		View footer = (View) main.findViewById(R.id.xlistview_footer_hint_textview).getParent().getParent().getParent();
		ShadowToast.reset();
		// All three articles arrived in the first answer, so asking for more toasts that nothing
		// is left and the list keeps three rows.
		footer.performClick();
		assertEquals("没有更多数据", TestSupport.toast());
		assertEquals(3, rows(list).size());

		// Article 4 has a later date and top set, and the refreshed feed lists it first.
		Db.update("INSERT INTO article(id, title, content, url, date, img, top, isCreated, isPublic, click, label, status)"
				+ " VALUES(4, '调剂信息汇总', '各校调剂名额', '/article/4.html', '2015-03-20', '/images/articles/cover.png', '1', 1, 1, 0, '资讯', '1')");
		// The pull empties the rows at once, before the reload answers; the wait then needs four
		// articles.
		pull(list, 300);
		assertTrue(rows(list).isEmpty());
		shown = articles(list, 4);
		assertEquals("调剂信息汇总", shown.get(0).getTitle());
		assertEquals(4, shown.size());

		// With the backend stopped, load-more toasts the connection error and keeps the four rows
		// already shown.
		TestSupport.serverDown();
		ShadowToast.reset();
		footer.performClick();
		assertTrue(TestSupport.toast().startsWith("错误：java.net.ConnectException"));
		assertEquals(4, rows(list).size());
	}

	@Test
	public void openingAnArticleLoadsItsPageAndCountsRepostsOnly() throws Exception {
		MainActivity main = newsTab();
		XListView list = (XListView) main.findViewById(R.id.news_list_view);
		articles(list, 3);
		// Article URLs are absolute, built from the local backend's port, the ring/article path
		// and the article id.
		String base = "http://127.0.0.1:" + BackendServer.port() + "/ring/article/";

		((View) withText(list, "考研复试如何与导师沟通").getParent()).performClick();
		Intent original = TestSupport.nextStarted(main);
		assertEquals(base + "1.html", original.getStringExtra("url"));

		((View) withText(list, "如何读懂一位导师的研究方向").getParent()).performClick();
		Intent repost = TestSupport.nextStarted(main);
		assertEquals(ReadRingArticleActivity.class.getName(), repost.getComponent().getClassName());
		assertEquals(base + "2.html", repost.getStringExtra("url"));
		// Opening the repost raises article 2's click count to 87, while the original keeps 120,
		// the count its row showed. The wait covers the background update.
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return Db.intOf("SELECT click FROM article WHERE id = 2") == 87;
			}
		});
		assertEquals(120, Db.intOf("SELECT click FROM article WHERE id = 1"));

		// The reader loads the same URL into a WebView with JavaScript on, and its back button
		// finishes only the reader, leaving MainActivity running.
		ReadRingArticleActivity read = open(repost);
		WebView web = (WebView) read.findViewById(R.id.ring_wiki_web);
		assertEquals(base + "2.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		TestSupport.click(read, R.id.web_back_button);
		assertTrue(read.isFinishing());
		assertFalse(main.isFinishing());
	}
}
