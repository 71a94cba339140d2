/*
 * Exercises the notification screens, the Settings badge, the polling service and push handling
 * against the backend that TestSupport.freshBackend prepares. othersAct has a second user act on
 * user 1's comments and image by running the app's own network Runnables and waiting for each
 * reply, which gives user 1 three user notices; the backend also holds two system notices. Tests
 * then read three places: the ListView adapters on screen, the delivered flags on the backend's
 * rows through Db, and the app's local SQLite file and the raying_preferences SharedPreferences,
 * where the last-seen ids and counts are kept.
 */
package cn.selrivo.android.notifications;

import static cn.selrivo.android.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.selrivo.android.R;
import cn.selrivo.android.RingApplication;
import cn.selrivo.android.TestSupport;
import cn.selrivo.android.activity.DeleteNotificationDialog;
import cn.selrivo.android.activity.GalleryImagesActivity;
import cn.selrivo.android.activity.LoadingActivity;
import cn.selrivo.android.activity.MainActivity;
import cn.selrivo.android.activity.NotificationActivity;
import cn.selrivo.android.activity.ReadRingArticleActivity;
import cn.selrivo.android.activity.TeacherAssertDetailActivity;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.model.TeacherComment;
import cn.selrivo.android.model.TeacherImage;
import cn.selrivo.android.network.CommentReplyThread;
import cn.selrivo.android.network.CommentVoteThread;
import cn.selrivo.android.network.ImageLikeThread;
import cn.selrivo.android.service.GetNotificationNumberService;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.ServerConfig;
import cn.selrivo.server.Db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** My user and system notifications, opening and deleting one, the Settings badge and its poll, push. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

	/**
	 * Sent in othersAct as the reply text; the reply row shows it after the "回复了你： " prefix.
	 */
	private static final String REPLY = "请问张老师今年还招硕士吗？";
	/**
	 * The backend sets delivered once the app has confirmed a notice; rowsLoaded compares this
	 * count with the list's count.
	 */
	private static final String USER_DELIVERED = "SELECT COUNT(*) FROM user_notice WHERE uid = 1 AND delivered = 1";
	/**
	 * The content of the two system notices, in the order the list shows them.
	 */
	private static final List<String> SYSTEM_ROWS = Arrays.asList("导师测评上线啦，完成测评即可获得为你推荐的导师。",
			"欢迎使用书院！在这里查找导师、发表评价、关注你心仪的导师。");
	private static final String SYSTEM_DELIVERED = "SELECT COUNT(*) FROM sys_notice WHERE delivered = 1";

	/**
	 * Set in setUp from Robolectric's application, so every test reads the same context.
	 */
	private Context app;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshBackend();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * The preference file from which the tests read last_user_nid, last_system_nid and
	 * new_notifi_num.
	 */
	private SharedPreferences prefs() {
		return app.getSharedPreferences("raying_preferences", Context.MODE_PRIVATE);
	}

	/** Another user (2, 小红) replies to my comment 1, likes my comment 2 and my image 1, as that user's app sends it. */
	private void othersAct() throws Exception {
		// User 2's name is bound as a parameter; the nickname column of each notice row later
		// shows it.
		Db.update("INSERT INTO users(user_ID, user_name, password, user_phone) VALUES(2, ?, '654321', '13900139000')", "小红");
		// Each Runnable reports to its own Recorder, so each reply can be waited for on its own.
		TestSupport.Recorder reply = new TestSupport.Recorder(), vote = new TestSupport.Recorder(), like = new TestSupport.Recorder();
		answered(reply, new CommentReplyThread(app, reply, 1, 1, 2, 0, REPLY));
		answered(vote, new CommentVoteThread(app, vote, 2, 2, 1));
		answered(like, new ImageLikeThread(app, like, 2, 1));
	}

	private static void answered(TestSupport.Recorder recorder, Runnable thread) throws Exception {
		// Each Runnable runs on a thread of its own, and recorder.first() blocks until its first
		// callback. The three notices therefore exist on the backend before any screen loads, and
		// in a fixed order: reply, then vote, then like.
		new Thread(thread).start();
		recorder.first();
	}

	private static int stored(String sql, Object... args) throws Exception {
		// A thin wrapper over Db.intOf, used for single-number queries on the backend.
		return Db.intOf(sql, args);
	}

	/** The notices screen, as the Settings row opens it. */
	private NotificationActivity openFromSettings() throws Exception {
		MainActivity main = TestSupport.start(MainActivity.class, null);
		TestSupport.click(main, R.id.tab_setting);
		// Drops the screens started so far, so nextStarted returns the Intent that the
		// notice_layout click starts.
		shadowOf(main).clearNextStartedActivities();
		TestSupport.click(main, R.id.notice_layout);
		// Starts NotificationActivity with the Intent that the Settings row built, not a plain
		// one.
		return TestSupport.start(NotificationActivity.class, TestSupport.nextStarted(main));
	}

	/** Waits until the list holds that many rows and the app has confirmed them to the backend. */
	private static ListView rowsLoaded(Activity screen, int listId, final int count, final String deliveredSql) throws Exception {
		final ListView list = (ListView) screen.findViewById(listId);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// The list count alone can be met before the app's confirmation reaches the
				// backend; both must equal count before the test reads either.
				return list.getAdapter().getCount() == count && stored(deliveredSql) == count;
			}
		});
		return list;
	}

	private static List<String> column(ListView list, int textId) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
		return texts;
	}

	private int localRows(String sql) {
		// Opens the app's local database file "1" under appDir read-only, so the test reads what
		// the app stored without writing to it.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(AppConfig.appDir + "/1", null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery(sql, null);
		// The query must return a row, for example a COUNT(*); cursor and database are closed
		// before returning.
		cursor.moveToFirst();
		int n = cursor.getInt(0);
		cursor.close();
		db.close();
		return n;
	}

	@Test
	public void userNotificationsShowWhatOthersDidToMyCommentsAndImage() throws Exception {
		othersAct();
		TestSupport.signIn();
		NotificationActivity notices = openFromSettings();
		ListView list = rowsLoaded(notices, R.id.notification_list, 3, USER_DELIVERED);
		// Newest first, the reverse of the order in which othersAct sent them: the image like,
		// then the comment like, then the reply.
		assertEquals(Arrays.asList("赞了你上传的图片", "赞了你的评论", "回复了你： " + REPLY), column(list, R.id.action));
		assertEquals(Arrays.asList("小红", "小红", "小红"), column(list, R.id.nickname));
		// The app keeps the highest user notice id it has received, here the backend's MAX(n_id).
		assertEquals(stored("SELECT MAX(n_id) FROM user_notice"), prefs().getInt("last_user_nid", 0));
		// All three notices are stored locally and none has been read yet.
		assertEquals(3, localRows("SELECT COUNT(*) FROM user_notification WHERE read = 0"));
		assertEquals(View.GONE, notices.findViewById(R.id.initial_status_layout).getVisibility());
		// 清空 empties the list on screen; the notifications stay stored
		TestSupport.click(notices, R.id.right_tab_button);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(3, localRows("SELECT COUNT(*) FROM user_notification"));
	}

	@Test
	public void notificationTabsSayLoggedOutFailedOrNothingNew() throws Exception {
		// Started with no signed-in user; both tabs show the logged-out text without asking the
		// backend.
		NotificationActivity loggedOut = TestSupport.start(NotificationActivity.class, null);
		assertEquals("未登录", text(loggedOut, R.id.initial_status_text));
		TestSupport.click(loggedOut, R.id.system_tab_button);
		assertEquals("未登录", text(loggedOut, R.id.loading_text));

		othersAct();
		TestSupport.signIn();
		// A path the backend does not serve, so the fetch fails and the screen shows its error
		// text and the refresh button.
		ServerConfig.path = "/gone";
		final NotificationActivity failed = TestSupport.start(NotificationActivity.class, null);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return failed.findViewById(R.id.initial_status_refresh_button).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("服务器有点任性", text(failed, R.id.initial_status_text));
		// The path is restored before refresh, so the refresh loads the three user notices and
		// later the two system ones.
		ServerConfig.path = "/ring";
		TestSupport.click(failed, R.id.initial_status_refresh_button);
		rowsLoaded(failed, R.id.notification_list, 3, USER_DELIVERED);
		TestSupport.click(failed, R.id.system_tab_button);
		rowsLoaded(failed, R.id.message_list_view, 2, SYSTEM_DELIVERED);

		// opened again: the stored rows, newest first, nothing new from the backend and no status over them
		NotificationActivity again = TestSupport.start(NotificationActivity.class, null);
		// Waiting for the status layout to hide means the backend's answer, which has no new rows,
		// has been handled.
		settled(again, R.id.initial_status_layout);
		assertEquals(Arrays.asList("赞了你上传的图片", "赞了你的评论", "回复了你： " + REPLY),
				column((ListView) again.findViewById(R.id.notification_list), R.id.action));
		TestSupport.click(again, R.id.system_tab_button);
		settled(again, R.id.loading_layout);
		assertEquals(SYSTEM_ROWS, column((ListView) again.findViewById(R.id.message_list_view), R.id.content));
		// Opening the screen a second time added no local rows: still three user notices and two
		// system notices.
		assertEquals(3, localRows("SELECT COUNT(*) FROM user_notification"));
		assertEquals(2, localRows("SELECT COUNT(*) FROM system_notification"));
	}

	/** Waits until the backend's answer has hidden the status block. */
	private static void settled(Activity screen, int statusId) throws Exception {
		// Looked up once, so the wait keeps checking the same view.
		final View status = screen.findViewById(statusId);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return status.getVisibility() == View.GONE;
			}
		});
	}

	@Test
	public void openingANotificationMarksItReadAndShowsItsCommentOrImage() throws Exception {
		othersAct();
		TestSupport.signIn();
		NotificationActivity notices = TestSupport.start(NotificationActivity.class, null);
		ListView list = rowsLoaded(notices, R.id.notification_list, 3, USER_DELIVERED);

		// Row 0 is the image like; its view is kept so the unread mark can be checked on that same
		// view after the click.
		View imageRow = list.getAdapter().getView(0, null, list);
		list.performItemClick(imageRow, 0, 0);
		Intent gallery = TestSupport.nextStarted(notices);
		assertEquals(GalleryImagesActivity.class.getName(), gallery.getComponent().getClassName());
		TeacherImage image = (TeacherImage) ((List<?>) gallery.getSerializableExtra("images")).get(0);
		assertEquals(1, image.getId());
		assertEquals("/images/upload/1.jpg", image.getImagePath());
		// The click hides the row's unread mark; INVISIBLE keeps the row's layout in place.
		assertEquals(View.INVISIBLE, imageRow.findViewById(R.id.iv_unread).getVisibility());

		// Row 1, the like of comment 2, opens that comment's detail with teacher 2.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		Intent liked = TestSupport.nextStarted(notices);
		assertEquals(TeacherAssertDetailActivity.class.getName(), liked.getComponent().getClassName());
		assertEquals(2, ((TeacherComment) liked.getSerializableExtra("assets")).getCommentId());
		assertEquals(2, ((Teacher) liked.getSerializableExtra("teacher")).getTId());

		// Row 2, the reply to comment 1, opens comment 1 with its content and teacher 1.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
		Intent replied = TestSupport.nextStarted(notices);
		TeacherComment comment = (TeacherComment) replied.getSerializableExtra("assets");
		assertEquals(1, comment.getCommentId());
		assertEquals("学术水平一流，对学生要求严格但非常负责。", comment.getContent());
		assertEquals(1, ((Teacher) replied.getSerializableExtra("teacher")).getTId());
		// Opening all three rows leaves no unread notice in the local table.
		assertEquals(0, localRows("SELECT COUNT(*) FROM user_notification WHERE read = 0"));
	}

	@Test
	public void deletingANotificationRemovesItsRowForGood() throws Exception {
		othersAct();
		TestSupport.signIn();
		NotificationActivity notices = TestSupport.start(NotificationActivity.class, null);
		ListView list = rowsLoaded(notices, R.id.notification_list, 3, USER_DELIVERED);

		// the long press is consumed, so no item click follows it
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0));
		// The long press starts the delete confirmation as a screen of its own.
		Intent ask = TestSupport.nextStarted(notices);
		assertEquals(DeleteNotificationDialog.class.getName(), ask.getComponent().getClassName());
		DeleteNotificationDialog dialog = TestSupport.start(DeleteNotificationDialog.class, ask);
		TestSupport.click(dialog, R.id.delete_notification_confirm);
		// Robolectric does not route a finished screen's result on its own; receiveResult hands
		// the dialog's result code and data to the notices screen.
		shadowOf(notices).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		// Runs the main-looper work that handling the result posts, so the list has changed before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();

		// The image-like row, which was first, is gone from the list.
		assertEquals(Arrays.asList("赞了你的评论", "回复了你： " + REPLY), column(list, R.id.action));
		// The local row is flagged deleted=1 rather than removed.
		assertEquals(1, localRows("SELECT COUNT(*) FROM user_notification WHERE deleted = 1"));
		NotificationActivity again = TestSupport.start(NotificationActivity.class, null);
		settled(again, R.id.initial_status_layout);
		// A fresh screen leaves the flagged row out, so the deletion holds across openings.
		assertEquals(2, ((ListView) again.findViewById(R.id.notification_list)).getAdapter().getCount());
	}

	@Test
	public void systemNotificationsAreStoredAndTheSettingsBadgeCountsTheUnread() throws Exception {
		TestSupport.signIn();
		NotificationActivity notices = TestSupport.start(NotificationActivity.class, null);
		TestSupport.click(notices, R.id.system_tab_button);
		ListView list = rowsLoaded(notices, R.id.message_list_view, 2, SYSTEM_DELIVERED);
		assertEquals(SYSTEM_ROWS, column(list, R.id.content));
		// As with user notices, the highest system notice id received is kept.
		assertEquals(stored("SELECT MAX(n_id) FROM sys_notice"), prefs().getInt("last_system_nid", 0));

		// Built with its controller kept, so the test can pause and resume it later.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class)).setup();
		TestSupport.click(main.get(), R.id.tab_setting);
		TextView badge = (TextView) main.get().findViewById(R.id.message_count);
		// The badge counts the unread system notices: both of them at this point.
		assertEquals("(2)", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		// After row 1 is opened, the pause and resume make the badge count again: 2 - 1 = 1.
		main.pause().resume();
		assertEquals("(1)", badge.getText().toString());
	}

	@Test
	public void aLoggedInStartPollsTheCountsTheBadgeReads() throws Exception {
		othersAct();
		TestSupport.signIn();
		// the next process start, with the login kept
		RingApplication.loggedIn = false;
		RingApplication.currentUser = null;
		((RingApplication) app).onCreate();
		assertEquals("1", RingApplication.currentUser.getUserId());
		// The start request is read from the application, and the service is then built from that
		// same Intent.
		Intent started = shadowOf((android.app.Application) app).getNextStartedService();
		assertEquals(GetNotificationNumberService.class.getName(), started.getComponent().getClassName());
		TestSupport.start(LoadingActivity.class, null);

		ServiceController<GetNotificationNumberService> service = Robolectric.buildService(GetNotificationNumberService.class,
				started).create();
		// Woken so the first poll runs now instead of after the wait.
		wakePollThread();
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// 5 is user 1's three user notices plus the two system notices; -1 as the default
				// keeps the wait from passing before the value is written.
				return prefs().getInt("new_notifi_num", -1) == 5;
			}
		});
		service.destroy();
		// Woken after destroy, so the thread's next pass comes now rather than after the 30 s
		// wait.
		wakePollThread();
	}

	/** Cuts the poll thread's 30 s wait short (an interrupt only ends the sleep). */
	private static void wakePollThread() {
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getClass().getSimpleName().equals("NotificationPollThread"))
				thread.interrupt();
	}

	private Intent pushOpened(JSONObject extras) {
		// Cleared first, so a null result means this push started nothing.
		shadowOf((android.app.Application) app).clearNextStartedActivities();
		// setPackage limits the broadcast to the app's own receivers; the extras travel as one
		// JSON string under EXTRA_EXTRA.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, extras.toString()));
		// The receiver's work runs on the main looper, so the looper is idled before the started
		// screen is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((android.app.Application) app).getNextStartedActivity();
	}

	@Test
	public void openingAPushShowsTheScreenItsExtrasName() throws Exception {
		TestSupport.signIn();
		// Comment 2 as the backend's comment_v row, turned into JSON in the shape the push
		// carries.
		JSONObject comment = new JSONObject(Db.query("SELECT * FROM comment_v WHERE co_ID = 2").get(0));

		// n_type 1 with n_sub_type 2, a liked comment, opens the comment detail, with the comment
		// taken from jsonTopComment and the teacher from t_id.
		Intent liked = pushOpened(new JSONObject().put("n_type", 1).put("n_sub_type", 2).put("t_id", "2")
				.put("jsonTopComment", comment.toString()));
		assertEquals(TeacherAssertDetailActivity.class.getName(), liked.getComponent().getClassName());
		assertEquals("项目很多，能学到真本事。", ((TeacherComment) liked.getSerializableExtra("assets")).getContent());
		assertEquals(2, ((Teacher) liked.getSerializableExtra("teacher")).getTId());

		// n_sub_type 1, a reply, reads the comment from topCommentObject instead.
		Intent replied = pushOpened(new JSONObject().put("n_sub_type", 1).put("t_id", "2").put("topCommentObject", comment.toString()));
		assertEquals(2, ((TeacherComment) replied.getSerializableExtra("assets")).getCommentId());

		// n_sub_type 3, a liked image, opens the gallery on image 1.
		Intent image = pushOpened(new JSONObject().put("n_sub_type", 3).put("t_name", "张明远").put("imageID", "1")
				.put("up_date", "2015-03-12").put("image_like_num", "1"));
		assertEquals(GalleryImagesActivity.class.getName(), image.getComponent().getClassName());
		assertEquals("/images/upload/1.jpg", ((TeacherImage) ((List<?>) image.getSerializableExtra("images")).get(0)).getImagePath());

		// put changes comment in place, so this push carries every column of comment 2 plus the
		// internal flag and the teacher fields.
		Intent internal = pushOpened(comment.put("internal", 1).put("co_id", "2").put("co_t_ID", "2").put("t_name", "李静怡"));
		assertEquals("李静怡", ((Teacher) internal.getSerializableExtra("teacher")).getName());

		String url = "http://" + ServerConfig.ip + ServerConfig.port + "/article/1.html";
		// A url with type "2" opens the article reader on that same url.
		Intent article = pushOpened(new JSONObject().put("url", url).put("type", "2"));
		assertEquals(ReadRingArticleActivity.class.getName(), article.getComponent().getClassName());
		assertEquals(url, article.getStringExtra("url"));

		// n_type 0 starts no screen and shows no toast.
		assertNull(pushOpened(new JSONObject().put("n_type", 0).put("n_sub_type", 2)));
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
