package cn.selrivo.android.custom;

import android.widget.TextView;

/**
 * Row views of adapter.SimpleTextAdapter, looked up once and kept in the row's tag.
 */
public class TextViewHolder {
	public TextView label;
}
