package cn.selrivo.android.news;

import static cn.selrivo.android.TestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selrivo.android.TestSupport;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Moving between the screens of the news, apps, feedback and update jobs; the server out of reach or held. */
final class Screens {

	private Screens() {
	}

	/** Starts the screen an Intent names, with that Intent. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The first view under root showing exactly that text. */
	static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Waits until an AlertDialog with that title shows, and returns it. */
	static AlertDialog dialog(final String title) throws Exception {
		final AlertDialog[] shown = new AlertDialog[1];
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (Dialog d : ShadowDialog.getShownDialogs())
					if (d instanceof AlertDialog && d.isShowing()
							&& title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
						shown[0] = (AlertDialog) d;
				return shown[0] != null;
			}
		});
		return shown[0];
	}

	/** Presses a button (-1 positive, -2 negative) of the dialog with that title. */
	static void press(String title, int button) throws Exception {
		dialog(title).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** True while a thread of the app runs that class, and in it a call of that method (null: any). */
	static boolean running(String className, String method) {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			boolean inClass = false, inMethod = method == null;
			for (StackTraceElement frame : stack) {
				inClass |= frame.getClassName().endsWith(className);
				inMethod |= frame.getMethodName().equals(method);
			}
			if (inClass && inMethod)
				return true;
		}
		return false;
	}

	/** Waits until a thread of the app runs that class and method (see running). */
	static void waitForThread(final String className, final String method) throws Exception {
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return running(className, method);
			}
		});
	}

	/** Waits until every thread of the app that is running that class has ended. */
	static void joinThreadsOf(String className) throws Exception {
		for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement frame : e.getValue())
				if (frame.getClassName().endsWith(className)) {
					e.getKey().join(20000);
					break;
				}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
