package cn.selrivo.android.search;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.selrivo.android.R;
import cn.selrivo.android.TestSupport;
import cn.selrivo.android.model.Teacher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;

/** Reads what the teacher result screens show once their search has answered; takes the server out of reach. */
final class Lists {

	private Lists() {
	}

	/** Waits until the latest progress dialog ("正在检索…") has closed: the search answered. */
	static void answered() throws Exception {
		TestSupport.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && !d.isShowing();
			}
		});
	}

	/** The teacher names of TeachersActivity's result list, after its search answered. */
	static List<String> names(Activity teachers) throws Exception {
		answered();
		return names((ListView) teachers.findViewById(R.id.result_list));
	}

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof Teacher)
				names.add(((Teacher) adapter.getItem(i)).getName());
		return names;
	}

	/** TeachersActivity's hint text ("没有查询到任何数据", an error…), "" while hidden. */
	static String hint(Activity teachers) {
		TextView hint = (TextView) teachers.findViewById(R.id.queryHintText);
		return hint.isShown() ? hint.getText().toString() : "";
	}
}
