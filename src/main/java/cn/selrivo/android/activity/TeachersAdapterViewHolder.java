/*
 * Row holder that caches one row's label view for TeachersAdapter and keeps a reference to the
 * owning adapter.
 */
package cn.selrivo.android.activity;

import android.widget.TextView;

public class TeachersAdapterViewHolder {
	final TeachersAdapter adapter;
	public TextView label;

	public TeachersAdapterViewHolder(TeachersAdapter teachersadapter) {
		adapter = teachersadapter;
	}
}
