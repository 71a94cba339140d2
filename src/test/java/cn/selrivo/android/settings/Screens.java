package cn.selrivo.android.settings;

import static cn.selrivo.android.TestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import cn.selrivo.android.R;
import cn.selrivo.android.TestSupport;
import cn.selrivo.android.activity.MainActivity;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Moving between the screens of the settings and profile jobs as Android does. */
final class Screens {

	private Screens() {
	}

	/** The main screen with its "我的" tab open, once the tab's own update check has answered. */
	static MainActivity settingsTab() throws Exception {
		final MainActivity main = TestSupport.start(MainActivity.class, null);
		TestSupport.click(main, R.id.tab_setting);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(main, R.id.cache_text).length() > 0;
			}
		});
		shadowOf(main).clearNextStartedActivities();
		return main;
	}

	/** Starts the screen an Intent names, with that Intent. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands the finished screen's result back to the screen that started it with that Intent. */
	static void answer(Activity caller, Intent request, Activity finished) {
		shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/** Hands a result back as a system screen (picker, camera, crop) would. */
	static void answer(Activity caller, Intent request, int resultCode, Intent data) {
		shadowOf(caller).receiveResult(request, resultCode, data);
	}

	static void pick(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Presses a button (-1 positive, -2 negative) of the shown AlertDialog with that message. */
	static void press(String message, int button) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && d.isShowing()
					&& message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
				((AlertDialog) d).getButton(button).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no dialog " + message);
	}
}
