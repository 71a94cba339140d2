package cn.selrivo.android.custom;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of adapter.RemoteImageAdapter, looked up once and kept in the row's tag.
 */
public class RemoteImageHolder {
	public ImageView image;
	public TextView name, count;
}
