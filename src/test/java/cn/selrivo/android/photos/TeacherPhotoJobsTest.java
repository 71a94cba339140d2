/*
 * Walks a teacher's photo screens end to end: the thumbnail grid, opened from a teacher page or
 * straight from teacherIntent; uploads from the picker and the camera; and the full-screen gallery
 * with likes, reports and saving. Robolectric starts the screens one at a time. Each screen
 * another one starts is taken from nextStarted and opened with open, and each result goes back
 * through answer, which serves both the app's own dialogs and the system's pick and capture
 * requests. Checks read the grid adapter and views, toasts, files fetched under AppConfig.appDir,
 * and the rows and stored files on BackendServer. Holding the Db class lock keeps the backend from
 * answering, which holds the upload partway through.
 */
package cn.selrivo.android.photos;

import static cn.selrivo.android.TestSupport.served;
import static cn.selrivo.android.TestSupport.teacherIntent;
import static cn.selrivo.android.TestSupport.text;
import static cn.selrivo.android.TestSupport.toastAfter;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.selrivo.android.MediaStoreStandIn;
import cn.selrivo.android.R;
import cn.selrivo.android.TestSupport;
import cn.selrivo.android.activity.GalleryImagesActivity;
import cn.selrivo.android.activity.GridImagesThumbnailActivity;
import cn.selrivo.android.activity.MainActivity;
import cn.selrivo.android.activity.NewTeacherActivityNew;
import cn.selrivo.android.activity.PreviewUploadImageActivity;
import cn.selrivo.android.activity.SelectImageMethodDialog;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.model.TeacherImage;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.android.util.ServerConfig;
import cn.selrivo.server.BackendServer;
import cn.selrivo.server.Db;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A teacher's photos — the grid, uploading from the gallery or camera, full screen, like, report, save. */
@RunWith(RobolectricTestRunner.class)
public class TeacherPhotoJobsTest {

	/**
	 * Where image 1's large version lands under appDir; the gallery fetches it and save keeps it
	 * there.
	 */
	private static final String LARGE = "/images/upload/1_large.jpg";

	@Before
	public void setUp() throws Exception {
		TestSupport.freshBackend();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Intent intent) throws Exception {
		// The class to start is read from the Intent's component, so whichever screen the app
		// asked for is started with that Intent.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands a result back to the screen that started the request (a screen of the app, or the system's). */
	private static void answer(Activity caller, Intent request, int resultCode, Intent data) {
		// Robolectric does not deliver results between screens it builds on its own; this calls
		// the caller's result handling directly.
		shadowOf(caller).receiveResult(request, resultCode, data);
		// Runs what the handler posts, for example the next request or the upload, before the test
		// reads the outcome.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void answer(Activity caller, Intent request, Activity finished) {
		// Forwards the result code and data that the finished screen set.
		answer(caller, request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	private static boolean shown(Activity activity, int id) {
		// isShown is true only if the view and all its ancestors are visible and attached to a
		// window.
		return activity.findViewById(id).isShown();
	}

	/** The grid as a teacher page opens it: the page's Teacher, as the lists parse it from the server's JSON. */
	private static GridImagesThumbnailActivity grid(int tid) throws Exception {
		// Keeps teacherIntent's extras and only swaps the target, so the grid gets the Teacher
		// that a teacher page would pass it.
		return open(teacherIntent(tid).setClass(RuntimeEnvironment.getApplication(), GridImagesThumbnailActivity.class));
	}

	private static GridView rows(GridImagesThumbnailActivity grid, final int count) throws Exception {
		final GridView view = (GridView) grid.findViewById(R.id.teacher_image_gridview);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return view.getAdapter().getCount() == count;
			}
		});
		return view;
	}

	private static void waitShowing(final Activity activity, final int id, final String text) throws Exception {
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Both must hold: the text view is visible, and it shows exactly that text.
				return shown(activity, id) && text.equals(text(activity, id));
			}
		});
	}

	/** Taps the grid's first photo and opens the full-screen gallery it starts; waits for the large image. */
	private static GalleryImagesActivity gallery(GridImagesThumbnailActivity grid) throws Exception {
		GridView view = rows(grid, 1);
		// Position 0 is the teacher's only photo; rows(grid, 1) waits until the adapter holds it.
		shadowOf(view).performItemClick(0);
		final GalleryImagesActivity gallery = open(TestSupport.nextStarted(grid));
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits for the large file to exist and the spinner to hide, so the gallery has
				// shown the fetched photo.
				return new File(AppConfig.appDir + LARGE).length() > 0
						&& gallery.findViewById(R.id.spinning_progressbar).getVisibility() == View.GONE;
			}
		});
		return gallery;
	}

	private static PopupWindow popup() {
		// Read again each time it is needed, so it returns the popup that was opened last.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static byte[] picture(String path) throws Exception {
		File file = new File(path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// A 40 by 30 PNG; the bytes are read back from the file so uploads can be compared with
		// what the server stored, byte for byte.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Files.readAllBytes(file.toPath());
	}

	private static Map<String, Object> newestImage() throws Exception {
		// Newest by iid; get(0) expects at least one image row.
		return BackendServer.query("SELECT * FROM image ORDER BY iid DESC").get(0);
	}

	@Test
	public void teacherPageOpensThePhotoGrid() throws Exception {
		MainActivity main = TestSupport.start(MainActivity.class, null);
		final ListView list = (ListView) main.findViewById(R.id.screen_home_list);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits until the adapter is set and holds more than two rows, so the row at
				// position 1 exists.
				return list.getAdapter() != null && list.getAdapter().getCount() > 2;
			}
		});
		shadowOf(list).performItemClick(1);
		NewTeacherActivityNew page = open(TestSupport.nextStarted(main));
		TestSupport.click(page, R.id.teacher_new_photo);
		GridImagesThumbnailActivity grid = open(TestSupport.nextStarted(page));

		assertEquals("张明远", text(grid, R.id.activity_title_text));
		GridView view = rows(grid, 1);
		View row = view.getAdapter().getView(0, null, view);
		assertEquals("小明", ((TextView) row.findViewById(R.id.remote_name)).getText().toString());
		// The image's like count is shown as "0" under the uploader's name.
		assertEquals("0", ((TextView) row.findViewById(R.id.remote_image_count)).getText().toString());
		// With a photo shown, the empty and failure text stays hidden while the upload button
		// shows.
		assertFalse(shown(grid, R.id.false_text));
		assertTrue(shown(grid, R.id.btn_upload));
		// the thumbnail is fetched into the app's folder
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return new File(AppConfig.appDir + "/images/upload/1.jpg").length() > 0;
			}
		});

		shadowOf(view).performItemClick(0);
		Intent full = TestSupport.nextStarted(grid);
		assertEquals(GalleryImagesActivity.class.getName(), full.getComponent().getClassName());
		// The gallery opens at the tapped position with the grid's image list and the page's
		// Teacher.
		assertEquals(0, full.getIntExtra("position", -1));
		assertEquals(1, ((TeacherImage) ((List<?>) full.getSerializableExtra("images")).get(0)).getId());
		assertEquals("张明远", ((Teacher) full.getSerializableExtra("teacher")).getName());
	}

	@Test
	public void gridSaysEmptyOrFailedAndReloads() throws Exception {
		// A path the backend does not serve: the grid shows its failure text and the reload
		// button.
		ServerConfig.path = "/gone";
		GridImagesThumbnailActivity grid = grid(2);
		waitShowing(grid, R.id.false_text, "获取图片列表失败");
		assertTrue(shown(grid, R.id.btn_reload));

		ServerConfig.path = "/ring";
		TestSupport.click(grid, R.id.btn_reload);
		// Teacher 2 has no images, so after the path is restored the reload shows the empty text
		// instead.
		waitShowing(grid, R.id.false_text, "暂无任何图片");

		// One image for teacher 2; the next reload fills the grid and hides both the text and the
		// reload button.
		Db.update("INSERT INTO image(t_ID, u_ID, path, title, up_date) VALUES(2, 1, '/images/upload/1.jpg', 'x', '2015-03-12 10:00:00')");
		TestSupport.click(grid, R.id.btn_reload);
		rows(grid, 1);
		assertFalse(shown(grid, R.id.false_text));
		assertFalse(shown(grid, R.id.btn_reload));
	}

	@Test
	public void uploadFromTheGalleryThroughThePreview() throws Exception {
		TestSupport.signIn();
		GridImagesThumbnailActivity grid = grid(1);
		rows(grid, 1);
		TestSupport.click(grid, R.id.btn_upload);
		// The upload button starts the method dialog as a screen, which answers the grid with a
		// result.
		Intent methodRequest = TestSupport.nextStarted(grid);
		SelectImageMethodDialog method = open(methodRequest);
		TestSupport.click(method, R.id.select_method_gallery);
		// The gallery choice, passed back to the grid, makes it start an ACTION_PICK request.
		answer(grid, methodRequest, method);
		Intent pick = TestSupport.nextStarted(grid);
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// the picker answers with a media-store Uri of the chosen picture
		MediaStoreStandIn.picture = AppConfig.storageRoot + "/DCIM/Camera/lab.png";
		// The file is written at the path that MediaStoreStandIn is given, so resolving the picked
		// Uri leads to real bytes.
		byte[] bytes = picture(MediaStoreStandIn.picture);
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		answer(grid, pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent previewRequest = TestSupport.nextStarted(grid);
		// The grid turns the picked content Uri into this file path and passes it to the preview
		// as url.
		assertEquals(MediaStoreStandIn.picture, previewRequest.getStringExtra("url"));
		PreviewUploadImageActivity preview = open(previewRequest);
		TestSupport.click(preview, R.id.confirm_send_button);
		// Clears earlier toasts so that the upload's toast is the one read afterwards.
		ShadowToast.reset();
		// the backend answers no request while its lock is held: the upload is still under way here
		synchronized (Db.class) {
			answer(grid, previewRequest, preview);
			// The result starts the upload, which stays under way while the lock is held, so the
			// progress layout is still shown.
			assertTrue(shown(grid, R.id.progress_layout));
		}

		// Once the lock is released the upload finishes, shows its toast and adds a second row to
		// the grid.
		assertEquals("上传成功", TestSupport.toast());
		rows(grid, 2);
		assertFalse(shown(grid, R.id.progress_layout));
		Map<String, Object> image = newestImage();
		assertEquals(1, image.get("t_ID"));
		assertEquals(1, image.get("u_ID"));
		String name = (String) image.get("title");
		// The stored title is a generated IMG_ name made of digits, keeping the picture's .png
		// suffix.
		assertTrue(name.matches("IMG_\\d+\\.png"));
		assertArrayEquals(bytes, Files.readAllBytes(BackendServer.storedFile((String) image.get("path")).toPath()));
		// The app also keeps its own copy, under imageDir/1/photo with that title.
		assertArrayEquals(bytes, Files.readAllBytes(new File(AppConfig.imageDir + "/1/photo/" + name).toPath()));
	}

	@Test
	public void cameraUploadNeedsLoginAndSaysWhenItFails() throws Exception {
		GridImagesThumbnailActivity guest = grid(1);
		// A guest's tap gives a toast and starts nothing.
		assertEquals("未登录不能上传", toastAfter(guest, R.id.btn_upload));
		assertEquals(null, shadowOf(guest).getNextStartedActivity());

		TestSupport.signIn();
		// Registered before the camera flow, which the grid then runs through MediaStore.
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		GridImagesThumbnailActivity grid = grid(1);
		rows(grid, 1);
		byte[] bytes = shoot(grid);
		assertEquals("上传成功", TestSupport.toast());
		rows(grid, 2);
		assertArrayEquals(bytes, Files.readAllBytes(BackendServer.storedFile((String) newestImage().get("path")).toPath()));

		// With teacher 1 gone, the backend refuses the next upload: the failure toast shows and
		// the image table still holds two rows.
		Db.update("DELETE FROM teacher WHERE t_ID = 1");
		shoot(grid);
		assertEquals("上传失败", TestSupport.toast());
		assertEquals(2, BackendServer.query("SELECT * FROM image").size());
	}

	/** Upload, camera: the camera writes its picture where the app asked it to. */
	private static byte[] shoot(GridImagesThumbnailActivity grid) throws Exception {
		TestSupport.click(grid, R.id.btn_upload);
		Intent methodRequest = TestSupport.nextStarted(grid);
		SelectImageMethodDialog method = open(methodRequest);
		TestSupport.click(method, R.id.select_method_camera);
		answer(grid, methodRequest, method);
		Intent capture = TestSupport.nextStarted(grid);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The app names the file it wants in EXTRA_OUTPUT and expects it under DCIM/Camera with an
		// IMG_ prefix.
		String path = ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		assertTrue(path.startsWith(AppConfig.storageRoot + "/DCIM/Camera/IMG_"));
		byte[] bytes = picture(path);
		ShadowToast.reset();
		// Null data, as from a camera that wrote to EXTRA_OUTPUT; the grid has to take the picture
		// from the path it asked for.
		answer(grid, capture, Activity.RESULT_OK, null);
		return bytes;
	}

	@Test
	public void fullScreenShowsTheLargePhotoAndGoesBack() throws Exception {
		GridImagesThumbnailActivity grid = grid(1);
		GalleryImagesActivity gallery = gallery(grid);
		// The request the grid started for a result, kept so the gallery's result can be passed
		// back later.
		Intent request = shadowOf(grid).getNextStartedActivityForResult().intent;
		assertArrayEquals(served(LARGE),
				Files.readAllBytes(new File(AppConfig.appDir + LARGE).toPath()));
		assertEquals("张明远", text(gallery, R.id.activity_title_text));
		assertEquals("小明", text(gallery, R.id.image_title));
		assertEquals("2015-03-12", text(gallery, R.id.preview_date));
		// Image 1 has no likes yet, so the hits count shows "0".
		assertEquals("0", text(gallery, R.id.preview_hits));
		// turned: the system rebuilds the screen and its photo pages from their saved state
		GalleryImagesActivity turned = Robolectric.buildActivity(GalleryImagesActivity.class, gallery.getIntent()).setup().recreate().get();
		assertEquals("小明", text(turned, R.id.image_title));

		// Back finishes the gallery, and its result is handed to the grid, which still shows one
		// row.
		TestSupport.click(gallery, R.id.btn_back);
		assertTrue(gallery.isFinishing());
		answer(grid, request, gallery);
		rows(grid, 1);
	}

	@Test
	public void pushOfALikeShowsMyOwnPhotoWithoutReport() throws Exception {
		TestSupport.signIn();
		android.app.Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).clearNextStartedActivities();
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject().put("n_sub_type", 3).put("t_name", "张明远")
						.put("imageID", "1").put("up_date", "2015-03-12 10:00:00").put("image_like_num", "4").toString()));
		shadowOf(Looper.getMainLooper()).idle();
		final GalleryImagesActivity gallery = open(shadowOf(app).getNextStartedActivity());
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return new File(AppConfig.appDir + LARGE).length() > 0;
			}
		});
		assertEquals("4", text(gallery, R.id.preview_hits));
		// The photo belongs to the signed-in user, so the report button is hidden.
		assertEquals(View.GONE, gallery.findViewById(R.id.image_action_button).getVisibility());
	}

	@Test
	public void likeThenTakeTheLikeBack() throws Exception {
		TestSupport.signIn();
		GalleryImagesActivity gallery = gallery(grid(1));
		// A tap on the full-screen photo likes it: hits go from 0 to 1 and a row is stored for
		// user 1 and image 1.
		assertEquals("点赞成功", toastAfter(gallery, R.id.full_screen_layout));
		assertEquals("1", text(gallery, R.id.preview_hits));
		assertEquals(1, BackendServer.query("SELECT * FROM image_like WHERE uid = 1 AND iid = 1").size());

		// A second tap takes the like back, bringing hits to 0 and leaving no image_like row.
		assertEquals("取消赞成功", toastAfter(gallery, R.id.full_screen_layout));
		assertEquals("0", text(gallery, R.id.preview_hits));
		assertEquals(0, BackendServer.query("SELECT * FROM image_like").size());
	}

	@Test
	public void reportAPhotoOnlyOnce() throws Exception {
		Db.update("INSERT INTO users(user_ID, user_name, password, user_phone) VALUES(2, '小红', '654321', '13900139000')");
		// Signing in as user 2, who did not upload image 1, keeps the report button shown.
		TestSupport.signIn("13900139000", "654321");
		GalleryImagesActivity gallery = gallery(grid(1));
		TestSupport.click(gallery, R.id.image_action_button);
		assertTrue(popup().isShowing());
		ShadowToast.reset();
		// rating_button_2 stores the report with type 2.
		popup().getContentView().findViewById(R.id.rating_button_2).performClick();
		assertEquals("举报成功，谢谢你的支持，我们将尽快审理。", TestSupport.toast());
		assertFalse(popup().isShowing());
		assertEquals(2, BackendServer.query("SELECT type FROM image_report WHERE uid = 2 AND iid = 1").get(0).get("type"));

		TestSupport.click(gallery, R.id.image_action_button);
		ShadowToast.reset();
		// A second report by the same user on the same photo is refused; only the first row stays.
		popup().getContentView().findViewById(R.id.rating_button_0).performClick();
		assertEquals("您已经举报过该照片了，不能重复举报，谢谢您的支持。", TestSupport.toast());
		assertEquals(1, BackendServer.query("SELECT * FROM image_report").size());
	}

	@Test
	public void loggedOutTheGalleryAsksToLogInToLikeOrReport() throws Exception {
		GalleryImagesActivity gallery = gallery(grid(1));
		// Logged out, a tap to like asks the user to log in.
		assertEquals("请先登录哦", toastAfter(gallery, R.id.full_screen_layout));
		assertTrue(shown(gallery, R.id.image_action_button));
		TestSupport.click(gallery, R.id.image_action_button);
		ShadowToast.reset();
		popup().getContentView().findViewById(R.id.rating_button_1).performClick();
		// The report option's reply arrives through the main looper, so the looper is idled before
		// the toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请先登录哦", TestSupport.toast());
		// Neither a like nor a report was stored.
		assertEquals(0, BackendServer.query("SELECT * FROM image_like").size() + BackendServer.query("SELECT * FROM image_report").size());
	}

	@Test
	public void savePhotoKeepsTheLargeFileAndNamesIt() throws Exception {
		GalleryImagesActivity gallery = gallery(grid(1));
		File kept = new File(AppConfig.appDir + LARGE);
		// Deleting the fetched large file first shows that the save writes the file itself;
		// assertTrue proves the file existed before.
		assertTrue(kept.delete());
		TestSupport.click(gallery, R.id.preview_close_button);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定将该照片保存到本地？", shadowOf(dialog).getTitle().toString());
		// The negative button closes the dialog and writes nothing.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(kept.exists());

		TestSupport.click(gallery, R.id.preview_close_button);
		ShadowToast.reset();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button writes the served bytes back at the same path under appDir and names
		// that path in the toast.
		assertEquals("图片已保存到：" + AppConfig.appDir + LARGE, TestSupport.toast());
		assertArrayEquals(served(LARGE), Files.readAllBytes(kept.toPath()));
	}
}
