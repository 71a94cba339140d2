/*
 * stack mirrors the back stack: open pauses the front screen and builds the next one, and settle
 * runs the main looper, pushing newly started screens and popping finished ones with their
 * results. act finds views by id name on the front screen or on a showing dialog, and print dumps
 * the visible texts of both.
 */
package cn.selrivo.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.selrivo.server.BackendServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: `mvn -q test -Dtest=Launch` (README). Starts the backend stand-in, launches the manifest's launcher
 * as Android would (the Application, then LoadingActivity), lets the splash run on and prints each screen reached
 * with its visible texts. -Dsteps="a;b;..." then acts as a user: click:ID, long:ID (long press), item:LISTID=N (taps
 * row N of a list or grid), type:ID=TEXT, code:ID=ACCOUNT (types the
 * SMS or e-mail code the backend last sent to that account), ime:ID (the keyboard's search key), dialog:N (a
 * dialog's button: -1 positive, -2 negative), back, wait:MS. Plain `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/**
	 * The last entry is the screen in front; top() reads it, so the stack is never empty after the
	 * first open.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();

	@Test
	public void start() throws Exception {
		BackendServer.start();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		open(launcher);
		settle(3000);
		print();
		String steps = System.getProperty("steps", "");
		for (String step : steps.split(";")) {
			if (step.trim().length() == 0)
				continue;
			System.out.println("== " + step.trim());
			act(step.trim());
			settle(500);
			print();
		}
	}

	private Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent) throws Exception {
		// The covered screen is only paused; it is resumed when the screen above finishes.
		if (!stack.isEmpty())
			stack.get(stack.size() - 1).pause();
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup runs the whole start-up lifecycle, so the new screen is resumed and visible.
		stack.add(Robolectric.buildActivity(type, intent).setup());
	}

	/** Runs the main looper (and its delayed tasks) while background threads answer; follows started and finished screens. */
	private void settle(long millis) throws Exception {
		// At most 40 rounds; each advances the looper clock by millis, sleeps 50 ms so background
		// threads can post, then runs what they posted. It returns once a round after the third
		// sees no change, so settle(3000) advances at least 12 s.
		for (int round = 0; round < 40; round++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			// Screens started by the front activity come first, then ones started from the
			// application context.
			Intent next = shadowOf(top()).getNextStartedActivity();
			if (next == null)
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				open(next);
				continue;
			}
			// The bottom screen is kept even while finishing, so top() always has a screen to
			// print.
			if (top().isFinishing() && stack.size() > 1) {
				Activity done = top();
				// The finished screen is torn down, and its result code and data reach the screen
				// below before that screen resumes.
				stack.remove(stack.size() - 1).pause().stop().destroy();
				shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
						shadowOf(done).getResultIntent());
				stack.get(stack.size() - 1).resume();
				continue;
			}
			if (round > 2)
				return;
		}
	}

	private View find(String name) {
		// Ids are looked up by resource entry name; an unknown name gives 0 and ends in the
		// AssertionError below.
		int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null)
			return dialog.findViewById(id);
		// Shown views come first; findViewById is the fallback and may return a hidden one.
		View view = shown(top().getWindow().getDecorView(), id);
		if (view == null)
			view = top().findViewById(id);
		if (view == null)
			throw new AssertionError("no view " + name + " on " + top().getClass().getSimpleName());
		return view;
	}

	/** The shown view with that id: tabs hidden behind the current one may hold views with the same ids. */
	private static View shown(View view, int id) {
		// isShown is true only when the view and all its ancestors are visible.
		if (view.getId() == id && view.isShown())
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = shown(((ViewGroup) view).getChildAt(i), id);
				if (found != null)
					return found;
			}
		return null;
	}

	private void act(String step) {
		// Everything after the first colon; for "back", which has no colon, it is the whole step
		// and goes unused.
		String arg = step.substring(step.indexOf(':') + 1);
		if (step.startsWith("click:")) {
			find(arg).performClick();
		} else if (step.startsWith("type:")) {
			((EditText) find(arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
		} else if (step.startsWith("item:")) {
			AdapterView<?> list = (AdapterView<?>) find(arg.substring(0, arg.indexOf('=')));
			int position = Integer.parseInt(arg.substring(arg.indexOf('=') + 1));
			// Runs pending main-thread work first so the list's rows are laid out.
			shadowOf(Looper.getMainLooper()).idle();
			// The child index is the position minus the first visible row, so the row must be on
			// screen.
			list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
					list.getItemIdAtPosition(position));
		} else if (step.startsWith("long:")) {
			find(arg).performLongClick();
		} else if (step.startsWith("code:")) {
			((EditText) find(arg.substring(0, arg.indexOf('=')))).setText(BackendServer.lastCode(arg.substring(arg.indexOf('=') + 1)));
		} else if (step.startsWith("ime:")) {
			TextView field = (TextView) find(arg);
			field.requestFocus();
			// The field takes focus and the window is marked focused, as on a device, before the
			// search action is sent.
			stack.get(stack.size() - 1).windowFocusChanged(true);
			field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		} else if (step.startsWith("dialog:")) {
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Integer.parseInt(arg)).performClick();
		} else if (step.equals("back")) {
			// Back is sent as a key down followed by a key up, as a press produces.
			top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (step.startsWith("wait:")) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
		}
	}

	private void print() {
		Activity activity = top();
		// A screen that has called finish but is still kept, such as the bottom one, is marked as
		// finishing.
		System.out.println("== screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
		texts(activity.getWindow().getDecorView(), "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  [dialog]");
			texts(dialog.getWindow().getDecorView(), "    ");
		}
		if (ShadowToast.getTextOfLatestToast() != null)
			System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
	}

	private void texts(View view, String indent) {
		// A view that is not VISIBLE is skipped along with its whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Views with an id are printed with its resource name; views without one print their
			// text only.
			String id = view.getId() > 0 ? "#" + view.getResources().getResourceEntryName(view.getId()) + " " : "";
			System.out.println(indent + id + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				texts(group.getChildAt(i), indent);
		}
	}
}
