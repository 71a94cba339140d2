/*
 * Drives the recommended-apps screen under Robolectric against a local backend set up before each
 * test. The list fills from the server, and its rows download packages, pause and resume them,
 * hand a finished package to the installer and open a details screen. apps() starts the screen and
 * blocks until the adapter holds the expected rows and the packages and icon are on disk, so every
 * test using it begins with a settled list. Network failure comes from stopping the backend, and
 * it is cured by starting the backend again before retrying.
 */
package cn.selrivo.android.news;

import static cn.selrivo.android.TestSupport.text;
import static cn.selrivo.android.news.Screens.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;

import cn.selrivo.android.R;
import cn.selrivo.android.TestSupport;
import cn.selrivo.android.activity.AppsActivity;
import cn.selrivo.android.activity.ViewAppInfoActivity;
import cn.selrivo.android.model.AppInfo;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.server.BackendServer;
import cn.selrivo.server.Db;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Recommended apps, downloading and installing one, its details. */
@RunWith(RobolectricTestRunner.class)
public class AppsJobsTest {

	/**
	 * Called before every test; the counts asserted below (three seeded apps, twelve after
	 * inserting nine) rely on each test starting from the same backend data.
	 */
	@Before
	public void setUp() throws Exception {
		TestSupport.freshBackend();
	}

	/** The apps screen once it shows that many rows and each shown row's package and icon are cached. */
	private static AppsActivity apps(final int rows) throws Exception {
		final AppsActivity apps = TestSupport.start(AppsActivity.class, null);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The adapter reports one item more than the rows, so twelve rows give a count of
				// thirteen, the figure checked after load-more. The inserted rows all reuse
				// notes.apk and icon.png, so these four paths cover every shown row's package and
				// icon.
				return list(apps).getAdapter().getCount() == rows + 1 && cached("/apps/notes.apk")
						&& cached("/apps/words.apk") && cached("/apps/calendar.apk") && cached("/images/apps/icon.png");
			}
		});
		return apps;
	}

	private static ListView list(AppsActivity apps) {
		return (ListView) apps.findViewById(R.id.apps_list);
	}

	private static boolean cached(String path) {
		// File.length() is 0 both for a missing file and for one with no bytes yet, so either case
		// keeps the wait going.
		return new File(AppConfig.appDir + path).length() > 0;
	}

	@Test
	public void appsListPageByPageAndCacheEachShownPackage() throws Exception {
		// Nine apps with ids 4 to 12 join the three seeded ones, giving twelve rows and a visible
		// load-more button; each reuses the seeded package and image paths.
		for (int i = 4; i <= 12; i++)
			Db.update("INSERT INTO app(aid, name, intro, developer, score, size, down_times, upload_time, icon_url,"
					+ " screenshot_url, down_url) VALUES(?, ?, '更多应用', '书院工作室', '3.0', 196, 0, '2015-03-02',"
					+ " '/images/apps/icon.png', '/images/apps/screenshot.png', '/apps/notes.apk')", i, "应用" + i);
		AppsActivity apps = apps(12);
		View row = list(apps).getChildAt(0);
		assertEquals("书院笔记", text(row, R.id.title));
		assertEquals("随手记录读书笔记和组会要点，支持分类整理。", text(row, R.id.intro));
		assertEquals(4.5f, ((RatingBar) row.findViewById(R.id.rating_bar)).getRating(), 0.01f);
		assertEquals("下载", text(row, R.id.actionButton));
		// The cached package must match the served bytes exactly, which is stricter than the
		// non-empty check apps() made.
		assertArrayEquals(TestSupport.served("/apps/words.apk"), Files.readAllBytes(new File(AppConfig.appDir + "/apps/words.apk").toPath()));
		assertEquals(View.GONE, apps.findViewById(R.id.apps_loading_layout).getVisibility());

		Button more = (Button) apps.findViewById(R.id.btn_load_more);
		assertEquals(View.VISIBLE, more.getVisibility());
		// Clearing earlier toasts makes TestSupport.toast() return the one raised by this click.
		ShadowToast.reset();
		more.performClick();
		// The label changes as soon as the button is clicked. The toast and the hidden button
		// follow once the server reports nothing beyond the twelve rows, leaving the count at
		// thirteen.
		assertEquals("正在加载", more.getText().toString());
		assertEquals("没有更多数据", TestSupport.toast());
		assertEquals(View.GONE, more.getVisibility());
		assertEquals(13, list(apps).getAdapter().getCount());
	}

	@Test
	public void aFailedLoadOffersRetry() throws Exception {
		// With the backend down, the first load fails, the exception text goes into the loading
		// message and the retry button appears.
		TestSupport.serverDown();
		final AppsActivity apps = TestSupport.start(AppsActivity.class, null);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return apps.findViewById(R.id.apps_retry_button).getVisibility() == View.VISIBLE;
			}
		});
		assertTrue(text(apps.getWindow().getDecorView(), R.id.apps_loading_text).startsWith("错误：java.net.ConnectException"));
		// Restarting the backend before the click lets the retry reach the server. The loading
		// text resets at once, then the list fills with the three seeded rows (count four), and
		// with so few rows load-more stays hidden.
		BackendServer.start();
		TestSupport.click(apps, R.id.apps_retry_button);
		assertEquals("正在加载...", text(apps.getWindow().getDecorView(), R.id.apps_loading_text));
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list(apps).getAdapter().getCount() == 4;
			}
		});
		assertEquals(View.GONE, apps.findViewById(R.id.apps_loading_layout).getVisibility());
		assertEquals(View.GONE, apps.findViewById(R.id.btn_load_more).getVisibility());
	}

	@Test
	public void rowButtonDownloadsPausesResumesAndHandsThePackageToTheInstaller() throws Exception {
		AppsActivity apps = apps(3);
		final View row = list(apps).getChildAt(0);
		final Button action = (Button) row.findViewById(R.id.actionButton);
		File apk = new File(AppConfig.appDir + "/apps/notes.apk");
		synchronized (Db.class) {
			// the backend answers no request while the test holds its lock: the download waits for its reply
			action.performClick();
			assertEquals("暂停", action.getText().toString());
			assertEquals(View.VISIBLE, row.findViewById(R.id.download_panel).getVisibility());
			// Pausing only once the download thread is blocked in getResponseCode makes the pause
			// land before any byte is written.
			Screens.waitForThread("network.FileDownloader", "getResponseCode");
			action.performClick();
			assertEquals("继续", action.getText().toString());
		}
		// After the lock is released the paused worker ends without writing, so once it is joined
		// the label still says resume and the file is empty.
		Screens.joinThreadsOf("DownloadWorkerThread");
		assertEquals("继续", action.getText().toString());
		assertEquals(0, apk.length());

		// Resuming restarts the transfer. The wait ends when the label turns to install, after
		// which the file matches the served bytes and progress reads 100%.
		action.performClick();
		assertEquals("暂停", action.getText().toString());
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "安装".equals(action.getText().toString());
			}
		});
		assertArrayEquals(TestSupport.served("/apps/notes.apk"), Files.readAllBytes(apk.toPath()));
		assertEquals("100%", text(row, R.id.progress_size));
		assertEquals("已完成", text(row, R.id.speed));

		// With the package complete, the same button starts a view intent typed as an Android
		// package archive that points at the cached file.
		action.performClick();
		Intent install = TestSupport.nextStarted(apps);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(apk), install.getData());
	}

	@Test
	public void rowTapShowsTheAppsDetails() throws Exception {
		AppsActivity apps = apps(3);
		ListView list = list(apps);
		// Position 1 is the second seeded app, which the intent carries as a serializable AppInfo
		// under the key app.
		list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
		Intent intent = TestSupport.nextStarted(apps);
		assertEquals("考研词汇", ((AppInfo) intent.getSerializableExtra("app")).getName());
		final ViewAppInfoActivity info = open(intent);
		View screen = info.getWindow().getDecorView();
		assertEquals("考研词汇", text(screen, R.id.title_text));
		assertEquals("考研词汇", text(screen, R.id.app_info_name));
		// The stored size 196 is shown as a byte count with a B suffix.
		assertEquals("196B", text(screen, R.id.app_info_size));
		assertEquals("210", text(screen, R.id.app_info_download_count));
		assertEquals("2015-02-25", text(screen, R.id.app_info_update_time));
		assertEquals("书院工作室", text(screen, R.id.app_info_author));
		assertEquals("考研英语核心词汇，按词频分组背诵。", text(screen, R.id.app_info_text_description));
		assertEquals(4.0f, ((RatingBar) info.findViewById(R.id.ratingBar_story_)).getRating(), 0.01f);
		// The details screen fetches the screenshot on its own, so the test waits until that file
		// is cached.
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return cached("/images/apps/screenshot.png");
			}
		});
		TestSupport.click(info, R.id.title_ib_return);
		assertTrue(info.isFinishing());
	}
}
