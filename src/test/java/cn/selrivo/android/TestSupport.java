package cn.selrivo.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.selrivo.android.activity.LoginActivity;
import cn.selrivo.android.model.Teacher;
import cn.selrivo.android.util.ServerConfig;

import cn.selrivo.server.BackendServer;

import java.io.InputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Test helpers: the backend stand-in, and waiting for the app's own threads while the main looper runs. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Starts the backend stand-in (once) and puts its data back to the seed. */
	public static void freshBackend() throws Exception {
		BackendServer.reset();
	}

	/** Runs the main looper until the condition holds; background threads go on meanwhile. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}

	/** Starts a screen as Android would (create, start, resume, visible) with that Intent (null: a plain one). */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		if (intent == null)
			intent = new Intent();
		intent.setClassName("cn.selrivo.android", type.getName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Clicks the view with that id. */
	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types into the EditText with that id. */
	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Waits until the screen starts another one and returns its Intent. */
	public static Intent nextStarted(final Activity activity) throws Exception {
		final Intent[] started = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				started[0] = shadowOf(activity).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return started[0];
	}

	/** Waits for a toast and returns its text. */
	public static String toast() throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		return ShadowToast.getTextOfLatestToast().toString();
	}

	/** Logs the seed's demo user (小明, user 1) in through the login screen, as a user would. */
	public static void signIn() throws Exception {
		signIn("13800138000", "123456");
	}

	public static void signIn(String account, String password) throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.et_username, account);
		type(login, R.id.et_password, password);
		click(login, R.id.btn_login);
		waitFinishing(login);
	}

	/** The text of the TextView with that id. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Clicks and returns the toast the click leads to. */
	public static String toastAfter(Activity activity, int id) throws Exception {
		ShadowToast.reset();
		click(activity, id);
		return toast();
	}

	/** Waits until the view with that id shows that text. */
	public static void waitText(final Activity activity, final int id, final String expected) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return expected.equals(text(activity, id));
			}
		});
	}

	public static void waitFinishing(final Activity activity) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	/** The Intent a teacher list hands on: the row's Teacher, as the lists parse it from the server's JSON. */
	public static Intent teacherIntent(int tid) throws Exception {
		JSONObject row = new JSONObject();
		for (Map.Entry<String, Object> column : BackendServer.query("SELECT * FROM teacher_v WHERE t_ID = ?", tid).get(0).entrySet())
			if (column.getValue() != null)
				row.put(column.getKey(), column.getValue());
		return new Intent().putExtra("teacher", Teacher.parse(row));
	}

	/** The server out of reach: the app's port points at one nobody listens on (BackendServer.start() points it back). */
	public static void serverDown() throws Exception {
		ServerSocket closed = new ServerSocket(0);
		ServerConfig.port = ":" + closed.getLocalPort();
		closed.close();
	}

	/** The bytes of a file the backend stand-in serves from its seed. */
	public static byte[] served(String path) throws Exception {
		InputStream in = BackendServer.class.getResourceAsStream("files" + path);
		return in.readAllBytes();
	}

	/** A main-thread Handler that keeps what the app's threads send it. */
	public static class Recorder extends Handler {
		public final List<Message> messages = new ArrayList<Message>();

		public Recorder() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			Message copy = new Message();
			copy.copyFrom(msg);
			messages.add(copy);
		}

		/** Waits for the first message and returns it. */
		public Message first() throws Exception {
			waitUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return !messages.isEmpty();
				}
			});
			return messages.get(0);
		}
	}
}
