package cn.selrivo.android.teacher;

import static cn.selrivo.android.TestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.selrivo.android.TestSupport;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** Opening the two teacher pages as the lists do, and reading what they show. */
final class TeacherPages {

	private TeacherPages() {
	}

	/** Starts the page and waits until the teacher's other info (and, logged in, my rank) has arrived. */
	static <T extends Activity> T open(Class<T> page, Intent intent, final int levelId, final int rankId) throws Exception {
		final T activity = TestSupport.start(page, intent);
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(activity, levelId).length() > 0 && (rankId == 0 || text(activity, rankId).length() > 0);
			}
		});
		return activity;
	}

	/** A view of the popup the page shows last. */
	static View popup(int id) {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}
}
