package cn.selrivo.android.custom;

import android.widget.TextView;

/**
 * Row views of adapter.PlainListAdapter, looked up once and kept in the row's tag.
 */
public class PlainHolder {
	public TextView title, subtitle;
}
