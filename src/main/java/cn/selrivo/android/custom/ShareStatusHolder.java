package cn.selrivo.android.custom;

import android.widget.TextView;

/**
 * Row views of adapter.ShareStatusAdapter, looked up once and kept in the row's tag.
 */
public class ShareStatusHolder {
	public TextView title, status;
}
