/*
 * Drives the update offer, the manual update check and the feedback screen through Robolectric,
 * against the backend that TestSupport.freshBackend prepares before each test. Each test starts a
 * screen and finds dialogs by their exact title through Screens.dialog and Screens.press. It then
 * checks three things: the text on screen, the package file written under AppConfig.appDir, and
 * the rows the backend stored, read through Db. One test holds the Db class lock so the download
 * stalls and can be cancelled while it waits.
 */
package cn.selrivo.android.news;

import static cn.selrivo.android.TestSupport.text;
import static cn.selrivo.android.TestSupport.waitText;
import static cn.selrivo.android.news.Screens.open;
import static cn.selrivo.android.news.Screens.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import cn.selrivo.android.R;
import cn.selrivo.android.TestSupport;
import cn.selrivo.android.activity.AboutActivity;
import cn.selrivo.android.activity.FeedbackActivity;
import cn.selrivo.android.activity.MainActivity;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.server.Db;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback, the update offered at start, the update check from the "我的" tab. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndFeedbackTest {

	/**
	 * Title of the update offer dialog; Screens.dialog matches it exactly, so any change to the
	 * app's title text must be made here too.
	 */
	private static final String OFFER = "书院APP有新版本啦";

	@Before
	public void setUp() throws Exception {
		// Runs before every test, because the tests below change the app_version row and add
		// feedback rows.
		TestSupport.freshBackend();
	}

	/**
	 * The tests compare this file's bytes with what the server serves, and its file Uri with the
	 * install Intent's data.
	 */
	private static File apk() {
		return new File(AppConfig.appDir + "/zhaodaoshi.apk");
	}

	/** The main screen with its "我的" tab open, the Home tab's update offer put off, the tab's own check answered. */
	private static MainActivity settingsTab(final String answer) throws Exception {
		final MainActivity main = TestSupport.start(MainActivity.class, null);
		// press first waits for the offer that Home shows at start, so this also waits for Home's
		// own check; -2 is the negative button, which puts the offer off.
		press(OFFER, -2);
		TestSupport.click(main, R.id.tab_setting);
		// answer is the text the tab's check leaves in cache_text, for example "有新版本" while the
		// served version is newer.
		waitText(main, R.id.cache_text, answer);
		return main;
	}

	@Test
	public void homeOffersTheNewerVersionAndDownloadsItButInstallsNoForeignPackage() throws Exception {
		MainActivity main = TestSupport.start(MainActivity.class, null);
		AlertDialog offer = Screens.dialog(OFFER);
		// The offer's message is the content column of the app_version row the backend answers
		// with.
		assertEquals(Db.scalar("SELECT content FROM app_version WHERE id = '1000000001'"), shadowOf(offer).getMessage());
		press(OFFER, -1);
		Screens.dialog("软件版本更新");
		// Home fetches this path, while the Settings check fetches App-v1.6.apk.
		final byte[] served = TestSupport.served("/download/RingAcademy-v1.6.apk");
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return apk().length() == served.length;
			}
		});
		// A matching length can come before the task is done, so the threads running
		// ApkDownloadTask are joined before the bytes and the started screens are read.
		Screens.joinThreadsOf("ApkDownloadTask");
		assertArrayEquals(served, Files.readAllBytes(apk().toPath()));
		// the stand-in's package does not carry the app's signature: Home does not hand it to the installer
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void settingsOffersTheNewerVersionAndHandsTheDownloadToTheInstaller() throws Exception {
		MainActivity main = settingsTab("有新版本");
		press(OFFER, -1);
		Screens.dialog("软件版本更新");
		// The download from the Settings tab ends by starting this Intent.
		Intent install = TestSupport.nextStarted(main);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.parse("file://" + apk()), install.getData());
		assertArrayEquals(TestSupport.served("/download/App-v1.6.apk"), Files.readAllBytes(apk().toPath()));
	}

	@Test
	public void cancelStopsTheUpdateBeforeItInstalls() throws Exception {
		MainActivity main = settingsTab("有新版本");
		// With the lock held, the cancel button is pressed while the download thread is still
		// waiting for its reply.
		synchronized (Db.class) {
			// the backend answers no request while the test holds its lock: the download waits for its reply
			press(OFFER, -1);
			// A null method matches any frame, so this waits for any thread that has a
			// DownloadRunnable frame on its stack.
			Screens.waitForThread("DownloadRunnable", null);
			press("软件版本更新", -2);
		}
		// Runs after the lock is released so the stalled request can return and the thread can
		// end.
		Screens.joinThreadsOf("DownloadRunnable");
		assertNull(shadowOf(main).getNextStartedActivity());
		// checked and downloaded again after the cancel: this download installs
		TestSupport.click(main, R.id.update_layout);
		waitText(main, R.id.cache_text, "有新版本");
		press(OFFER, -1);
		assertEquals(Intent.ACTION_VIEW, TestSupport.nextStarted(main).getAction());
	}

	@Test
	public void manualCheckSaysUpToDateOrFailed() throws Exception {
		// With the served version at 1.5 the check reports the app as current; set to 1.6 below,
		// the same check offers the update.
		Db.update("UPDATE app_version SET result = '1.5' WHERE id = '1000000001'");
		final MainActivity main = TestSupport.start(MainActivity.class, null);
		TestSupport.click(main, R.id.tab_setting);
		waitText(main, R.id.cache_text, "当前已是最新版本 V1.5");

		Db.update("UPDATE app_version SET result = '1.6' WHERE id = '1000000001'");
		// no looper turn before the check: the answer may already be waiting to replace the text
		main.findViewById(R.id.update_layout).performClick();
		// Read straight after the click, before the main looper turns, so it sees the text the
		// click sets and not the answer.
		assertEquals("检测中...", text(main.getWindow().getDecorView(), R.id.cache_text));
		waitText(main, R.id.cache_text, "有新版本");
		press(OFFER, -2);

		TestSupport.serverDown();
		// Clears earlier toasts so that toast() reads the one this failed check shows.
		ShadowToast.reset();
		TestSupport.click(main, R.id.update_layout);
		waitText(main, R.id.cache_text, "检测新版本失败");
		assertTrue(TestSupport.toast().startsWith("错误：java.net.ConnectException"));
	}

	@Test
	public void feedbackFromAboutIsStoredForTheSignedInUser() throws Exception {
		TestSupport.signIn();
		AboutActivity about = TestSupport.start(AboutActivity.class, null);
		TestSupport.click(about, R.id.about_feedback);
		final FeedbackActivity feedback = open(TestSupport.nextStarted(about));
		// The button with the id cancel carries the send label on this screen.
		assertEquals("发送", text(feedback.getWindow().getDecorView(), R.id.cancel));
		// Sending with nothing typed gives only a toast.
		TestSupport.click(feedback, R.id.cancel);
		assertEquals("客官，请不要调戏人家", TestSupport.toast());

		TestSupport.type(feedback, R.id.feedback_edit, "希望增加导师对比功能");
		ShadowToast.reset();
		TestSupport.click(feedback, R.id.cancel);
		assertEquals("提交成功，我们会尽快查看的哟", TestSupport.toast());
		assertTrue(feedback.isFinishing());
		// The row is stored under u_id 1, the user signIn logs in as.
		assertEquals("希望增加导师对比功能", Db.scalar("SELECT content FROM feedback WHERE u_id = 1"));
	}

	@Test
	public void feedbackNeedsASignedInUserAndStaysOpenWhenRefused() throws Exception {
		FeedbackActivity feedback = TestSupport.start(FeedbackActivity.class, null);
		// Text made only of spaces, sent while logged out, gets the not-logged-in toast.
		TestSupport.type(feedback, R.id.feedback_edit, "   ");
		TestSupport.click(feedback, R.id.cancel);
		assertEquals("您还未登录哦", TestSupport.toast());

		TestSupport.signIn();
		ShadowToast.reset();
		TestSupport.click(feedback, R.id.cancel);
		// The same blank text, sent while logged in, is refused: there is a failure toast, no row
		// is stored, and the screen stays open.
		assertEquals("提交失败，客官再重新提交一次吧", TestSupport.toast());
		assertFalse(feedback.isFinishing());
		assertEquals(0, Db.intOf("SELECT COUNT(*) FROM feedback"));
		// Only the back button finishes the screen after a refusal.
		TestSupport.click(feedback, R.id.back);
		assertTrue(feedback.isFinishing());
	}
}
