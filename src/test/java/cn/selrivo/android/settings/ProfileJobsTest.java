/*
 * Covers the account screens reached from the settings tab: profile, school and major pickers,
 * avatar, password, e-mail and phone. Each test runs against a fresh backend, signed in as user 1.
 * A screen that starts another is driven as a chain: click, TestSupport.nextStarted, Screens.open
 * on that intent, act, then Screens.answer with the parent, the request and the child or a result.
 * Database checks read the users row with user_ID 1 through user. The e-mail and phone tests store
 * their screen in countingDown so that stopCountdown can cancel its timer.
 */
package cn.selrivo.android.settings;

import static cn.selrivo.android.TestSupport.text;
import static cn.selrivo.android.TestSupport.toastAfter;
import static cn.selrivo.android.TestSupport.waitFinishing;
import static cn.selrivo.android.TestSupport.waitText;
import static cn.selrivo.android.settings.Screens.answer;
import static cn.selrivo.android.settings.Screens.open;
import static cn.selrivo.android.settings.Screens.settingsTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import cn.selrivo.android.MediaStoreStandIn;
import cn.selrivo.android.R;
import cn.selrivo.android.TestSupport;
import cn.selrivo.android.activity.MainActivity;
import cn.selrivo.android.activity.ModifyEmailActivity;
import cn.selrivo.android.activity.ModifyInfoActivity;
import cn.selrivo.android.activity.ModifyPasswordActivity;
import cn.selrivo.android.activity.ModifyPhoneActivity;
import cn.selrivo.android.activity.SelectImageMethodDialog;
import cn.selrivo.android.util.AppConfig;
import cn.selrivo.server.BackendServer;
import cn.selrivo.server.Db;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Timer;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Edit my profile, avatar, password, e-mail and phone number. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshBackend();
		// Every test acts as the signed-in user 1, whose row user reads.
		TestSupport.signIn();
	}

	/** The screen whose code countdown runs; its timer outlives the screen, so it stops with the test, lest a tick reach the next one. */
	private Activity countingDown;

	/**
	 * Reads the private field countdownTimer by reflection and cancels the Timer only when one was
	 * created. A class without that field makes getDeclaredField throw and fails the test.
	 */
	@After
	public void stopCountdown() throws Exception {
		if (countingDown == null)
			return;
		Field timer = countingDown.getClass().getDeclaredField("countdownTimer");
		timer.setAccessible(true);
		if (timer.get(countingDown) != null)
			((Timer) timer.get(countingDown)).cancel();
	}

	private static Object user(String column) throws Exception {
		// The column name is joined straight into the SQL, and callers only pass fixed column
		// names.
		return Db.scalar("SELECT " + column + " FROM users WHERE user_ID = 1");
	}

	/** The profile screen as the settings tab opens it. */
	private static ModifyInfoActivity profile() throws Exception {
		return open(new Intent(RuntimeEnvironment.getApplication(), ModifyInfoActivity.class));
	}

	/** A row of the profile screen opens its screen. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T from(ModifyInfoActivity profile, int row) throws Exception {
		TestSupport.click(profile, row);
		// The unchecked cast gives back whatever activity type the caller expects for that row.
		return (T) open(TestSupport.nextStarted(profile));
	}

	@Test
	public void editNicknameAndGenderFromSettingsAndTheHeaderFollows() throws Exception {
		MainActivity main = settingsTab();
		// account_layout opens the profile screen for a result, and that request is answered at
		// the end of the test.
		TestSupport.click(main, R.id.account_layout);
		Intent request = TestSupport.nextStarted(main);
		ModifyInfoActivity info = open(request);
		TestSupport.type(info, R.id.nickname_edit, "小明同学");
		TestSupport.click(info, R.id.female_button);
		assertEquals("修改成功", toastAfter(info, R.id.confirm_button));
		assertEquals("小明同学", user("user_name"));
		assertEquals("女", user("gender"));
		// The nickname is also kept in the preference store named "1", matching the user's id.
		assertEquals("小明同学", info.getSharedPreferences("1", Context.MODE_PRIVATE).getString("user_name", ""));
		// the gender can be switched back after saving
		TestSupport.click(info, R.id.male_button);
		assertEquals("修改成功", toastAfter(info, R.id.confirm_button));
		assertEquals("男", user("gender"));

		TestSupport.click(info, R.id.back_button);
		// After the profile screen goes back, its result is passed to the settings tab, whose
		// header then shows the new nickname.
		answer(main, request, info);
		assertEquals("小明同学", text(main, R.id.name_text));
	}

	@Test
	public void schoolAndMajorComeFromTheirPickers() throws Exception {
		ModifyInfoActivity info = profile();
		// avatar_layout opens the region list; entry 1 yields the region "上海".
		TestSupport.click(info, R.id.avatar_layout);
		Intent regionRequest = TestSupport.nextStarted(info);
		Activity regions = open(regionRequest);
		Screens.pick(regions, R.id.lv_school_regions, 1);
		Intent schoolRequest = TestSupport.nextStarted(regions);
		assertEquals("上海", schoolRequest.getStringExtra("region"));
		Activity schools = open(schoolRequest);
		Screens.pick(schools, R.id.lv_schools, 0);
		// The school's result is passed first to the regions screen, which finishes, and then from
		// there to the profile.
		answer(regions, schoolRequest, schools);
		assertTrue(regions.isFinishing());
		answer(info, regionRequest, regions);
		assertEquals("复旦大学", text(info, R.id.school_text));

		// gender_layout opens the discipline list; entry 1 yields "理学", and entry 1 of the next
		// list gives the major shown.
		TestSupport.click(info, R.id.gender_layout);
		Intent majorRequest = TestSupport.nextStarted(info);
		Activity majors = open(majorRequest);
		Screens.pick(majors, R.id.lv_majors, 1);
		Intent secondRequest = TestSupport.nextStarted(majors);
		assertEquals("理学", secondRequest.getStringExtra("major"));
		Activity seconds = open(secondRequest);
		Screens.pick(seconds, R.id.lv_second_majors, 1);
		answer(majors, secondRequest, seconds);
		answer(info, majorRequest, majors);
		assertEquals("物理学", text(info, R.id.major_text));

		// The picked school and major are written to the database only when the profile is saved.
		assertEquals("修改成功", toastAfter(info, R.id.confirm_button));
		assertEquals("复旦大学", user("university"));
		assertEquals("物理学", user("major"));
	}

	@Test
	public void profileSaveChecksNicknameAndChanges() throws Exception {
		ModifyInfoActivity info = profile();
		// Saving with nothing changed only shows a message.
		assertEquals("性别、昵称、学校、专业均未做修改", toastAfter(info, R.id.confirm_button));
		// The "!" breaks the nickname rule shown in the toast.
		TestSupport.type(info, R.id.nickname_edit, "小明!");
		assertEquals("请使用合法的用户名，只能使用字母、数字、汉字、下划线，且不能超过20字符", toastAfter(info, R.id.confirm_button));
		// A second user is inserted so that the nickname is already taken.
		Db.update("INSERT INTO users(user_ID, user_name, password) VALUES(2, '小红', '654321')");
		TestSupport.type(info, R.id.nickname_edit, "小红");
		assertEquals("用户名已被占用，修改失败", toastAfter(info, R.id.confirm_button));
		// Neither failed save changed the stored nickname.
		assertEquals("小明", user("user_name"));
	}

	@Test
	public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
		MainActivity main = settingsTab();
		// The settings tab's avatar wrapper also opens the profile screen.
		TestSupport.click(main, R.id.avatar_view_wrapper);
		ModifyInfoActivity info = open(TestSupport.nextStarted(main));
		TestSupport.click(info, R.id.avatar_view);
		Intent methodRequest = TestSupport.nextStarted(info);
		SelectImageMethodDialog method = open(methodRequest);
		TestSupport.click(method, R.id.select_method_gallery);
		answer(info, methodRequest, method);
		Intent pick = TestSupport.nextStarted(info);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri chosen = Uri.parse("content://media/external/images/media/7");
		// The chosen gallery URI becomes the data of the crop intent, which asks for a 150 pixel
		// wide output.
		answer(info, pick, Activity.RESULT_OK, new Intent().setData(chosen));
		Intent crop = TestSupport.nextStarted(info);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(chosen, crop.getData());
		assertEquals(150, crop.getIntExtra("outputX", 0));
		// The crop result carries the bitmap itself in the "data" extra.
		answer(info, crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));

		final SharedPreferences prefs = info.getSharedPreferences("1", Context.MODE_PRIVATE);
		// The upload runs in the background, so the test waits until the stored avatar path starts
		// with "/images/user_photos/1/1_".
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return prefs.getString("avatar_path", "").startsWith("/images/user_photos/1/1_");
			}
		});
		String path = prefs.getString("avatar_path", "");
		// The same path is stored in the database, on the server and as a local copy under
		// AppConfig.appDir.
		assertEquals(path, user("photo"));
		assertTrue(BackendServer.storedFile(path).length() > 0);
		assertTrue(new File(AppConfig.appDir + path).exists());
	}

	@Test
	public void avatarFromTheCameraAndAFailedUpload() throws Exception {
		// Android hands a camera Intent's file to the media store (an app targeting SDK 22); the device's one
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		ModifyInfoActivity info = profile();
		TestSupport.click(info, R.id.avatar_view);
		Intent methodRequest = TestSupport.nextStarted(info);
		SelectImageMethodDialog method = open(methodRequest);
		TestSupport.click(method, R.id.select_method_camera);
		answer(info, methodRequest, method);
		Intent capture = TestSupport.nextStarted(info);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// A capture result with no data: the app crops the file it chose, a file URI under
		// AppConfig.storageRoot + "/DCIM/Camera/IMG_".
		answer(info, capture, Activity.RESULT_OK, null);
		Intent crop = TestSupport.nextStarted(info);
		assertEquals("file", crop.getData().getScheme());
		assertTrue(crop.getData().getPath().startsWith(AppConfig.storageRoot + "/DCIM/Camera/IMG_"));

		// Deleting user 1 makes the upload fail.
		Db.update("DELETE FROM users WHERE user_ID = 1");
		ShadowToast.reset();
		answer(info, crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		assertEquals("上传头像失败，请重试", TestSupport.toast());
		// After the failure the avatar path keeps its default value, and no file named "1_..." is
		// left in the local avatar directory.
		assertEquals("/images/user_photos/1/avatar.png", info.getSharedPreferences("1", Context.MODE_PRIVATE).getString("avatar_path", ""));
		for (String name : new File(AppConfig.appDir + "/images/user_photos/1").list())
			assertFalse(name.startsWith("1_"));
	}

	@Test
	public void changePasswordFromTheProfile() throws Exception {
		// birthday_layout opens the password screen.
		ModifyPasswordActivity password = from(profile(), R.id.birthday_layout);
		TestSupport.type(password, R.id.old_password_edit, "123456");
		TestSupport.type(password, R.id.new_password_edit, "abc789");
		TestSupport.type(password, R.id.confirm_password_edit, "abc789");
		assertEquals("操作成功", toastAfter(password, R.id.confirm_button));
		// The screen finishes some time after its success toast.
		waitFinishing(password);
		assertEquals("abc789", user("password"));
	}

	@Test
	public void passwordFormRejectsEmptyMismatchedSameAndWrongOld() throws Exception {
		ModifyPasswordActivity password = open(new Intent(RuntimeEnvironment.getApplication(), ModifyPasswordActivity.class));
		// Submitting empty fields puts a prompt into each field's hint.
		TestSupport.click(password, R.id.confirm_button);
		assertEquals("请输入原密码", ((EditText) password.findViewById(R.id.old_password_edit)).getHint().toString());
		assertEquals("请输入新密码", ((EditText) password.findViewById(R.id.new_password_edit)).getHint().toString());
		assertEquals("请确认新密码", ((EditText) password.findViewById(R.id.confirm_password_edit)).getHint().toString());
		TestSupport.type(password, R.id.old_password_edit, "000000");
		TestSupport.type(password, R.id.new_password_edit, "abc789");
		TestSupport.type(password, R.id.confirm_password_edit, "abc780");
		TestSupport.click(password, R.id.confirm_button);
		// A confirmation that differs from the new password is rejected on the screen, before any
		// request.
		assertEquals("两次输入的密码不一致", text(password, R.id.hint_text));
		TestSupport.type(password, R.id.confirm_password_edit, "abc789");
		TestSupport.type(password, R.id.old_password_edit, "abc789");
		TestSupport.click(password, R.id.confirm_button);
		// A new password equal to the old one is also rejected locally.
		assertEquals("您输入的新密码与旧密码相同，无需修改", text(password, R.id.hint_text));
		TestSupport.type(password, R.id.old_password_edit, "000000");
		TestSupport.click(password, R.id.confirm_button);
		// A wrong old password is rejected by the server; the screen stays open and the stored
		// password is unchanged.
		waitText(password, R.id.hint_text, "原密码错误，修改失败");
		assertFalse(password.isFinishing());
		assertEquals("123456", user("password"));
	}

	@Test
	public void changeEmailWithTheCodeTheBackendSent() throws Exception {
		// signature_layout opens the e-mail screen. The address goes into et_code, the password
		// into et_old_email and the code into et_new_email; btn_submit sends the code and
		// btn_get_code submits the change.
		ModifyEmailActivity email = from(profile(), R.id.signature_layout);
		countingDown = email;
		TestSupport.type(email, R.id.et_code, "xm2024@example.com");
		TestSupport.click(email, R.id.btn_submit);
		waitText(email, R.id.tv_countdown, "验证码已成功发送至目标邮箱");
		// After a successful send, the send button counts down from 60 seconds.
		waitText(email, R.id.btn_submit, "60秒后可重新发送");
		TestSupport.type(email, R.id.et_old_email, "123456");
		// BackendServer.lastCode returns the code the backend sent to that address.
		TestSupport.type(email, R.id.et_new_email, BackendServer.lastCode("xm2024@example.com"));
		assertEquals("修改成功", toastAfter(email, R.id.btn_get_code));
		assertTrue(email.isFinishing());
		assertEquals("xm2024@example.com", user("user_mail"));
	}

	@Test
	public void emailChangeRejectsBadTakenAndCurrentAddressesAndWrongCodeOrPassword() throws Exception {
		ModifyEmailActivity email = open(new Intent(RuntimeEnvironment.getApplication(), ModifyEmailActivity.class));
		countingDown = email;
		TestSupport.type(email, R.id.et_code, "not-an-address");
		// An address of the wrong format is rejected with a toast, without asking the server.
		assertEquals("请输入格式正确的邮箱", toastAfter(email, R.id.btn_submit));
		TestSupport.type(email, R.id.et_code, "demo@example.com");
		TestSupport.click(email, R.id.btn_submit);
		// The user's current address is refused, and the send button keeps "获取验证码" because no
		// countdown started.
		waitText(email, R.id.tv_countdown, "您输入的邮箱就是您当前绑定的邮箱，无需更换");
		assertEquals("获取验证码", text(email, R.id.btn_submit));
		// A second user is inserted so that the address typed next is already taken.
		Db.update("INSERT INTO users(user_ID, user_name, password, user_mail) VALUES(2, '小红', '654321', 'hong@example.com')");
		TestSupport.type(email, R.id.et_code, "hong@example.com");
		TestSupport.click(email, R.id.btn_submit);
		waitText(email, R.id.tv_countdown, "邮箱被占用，请尝试其他邮箱");

		TestSupport.type(email, R.id.et_code, "xm2024@example.com");
		TestSupport.type(email, R.id.et_old_email, "123456");
		TestSupport.type(email, R.id.et_new_email, "1234");
		TestSupport.click(email, R.id.btn_get_code);
		// A code was never sent to this address, so any code counts as nonexistent.
		waitText(email, R.id.tv_countdown, "验证码不存在或已失效，修改失败");
		TestSupport.click(email, R.id.btn_submit);
		waitText(email, R.id.tv_countdown, "验证码已成功发送至目标邮箱");
		String code = BackendServer.lastCode("xm2024@example.com");
		// Appending "0" makes the code wrong while leaving it present.
		TestSupport.type(email, R.id.et_new_email, code + "0");
		TestSupport.click(email, R.id.btn_get_code);
		waitText(email, R.id.tv_countdown, "验证码错误，修改失败");
		// Second user's password: right code, wrong password for user 1.
		TestSupport.type(email, R.id.et_old_email, "654321");
		TestSupport.type(email, R.id.et_new_email, code);
		TestSupport.click(email, R.id.btn_get_code);
		waitText(email, R.id.tv_countdown, "密码错误，修改失败");
		// None of the failures changed the stored address.
		assertEquals("demo@example.com", user("user_mail"));
	}

	@Test
	public void changePhoneWithTheSmsCode() throws Exception {
		// location_layout opens the phone screen. The number goes into code_edit, the password
		// into password_edit and the code into phone_edit.
		ModifyPhoneActivity phone = from(profile(), R.id.location_layout);
		countingDown = phone;
		TestSupport.type(phone, R.id.code_edit, "13900139000");
		assertEquals("验证码已发送", toastAfter(phone, R.id.send_code_button));
		// Waits until the backend reports a code for the number before reading it.
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return BackendServer.lastCode("13900139000") != null;
			}
		});
		TestSupport.type(phone, R.id.password_edit, "123456");
		TestSupport.type(phone, R.id.phone_edit, BackendServer.lastCode("13900139000"));
		assertEquals("修改成功", toastAfter(phone, R.id.confirm_button));
		assertTrue(phone.isFinishing());
		assertEquals("13900139000", user("user_phone"));
	}

	@Test
	public void phoneChangeRejectsBadNumberWrongCodeAndWrongPassword() throws Exception {
		ModifyPhoneActivity phone = open(new Intent(RuntimeEnvironment.getApplication(), ModifyPhoneActivity.class));
		countingDown = phone;
		TestSupport.type(phone, R.id.code_edit, "12345");
		// A five-digit number is rejected with a toast, without asking the server.
		assertEquals("请输入格式正确的手机号", toastAfter(phone, R.id.send_code_button));
		TestSupport.type(phone, R.id.code_edit, "13900139000");
		TestSupport.click(phone, R.id.send_code_button);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return BackendServer.lastCode("13900139000") != null;
			}
		});
		String code = BackendServer.lastCode("13900139000");
		TestSupport.type(phone, R.id.password_edit, "123456");
		TestSupport.type(phone, R.id.phone_edit, code + "0");
		// A wrong code is reported by toast.
		assertEquals("无效验证码", toastAfter(phone, R.id.confirm_button));
		TestSupport.type(phone, R.id.password_edit, "654321");
		TestSupport.type(phone, R.id.phone_edit, code);
		TestSupport.click(phone, R.id.confirm_button);
		// A right code with a wrong password is reported in hint_text, and the stored number stays
		// unchanged.
		waitText(phone, R.id.hint_text, "密码错误，修改失败");
		assertEquals("13800138000", user("user_phone"));
	}
}
