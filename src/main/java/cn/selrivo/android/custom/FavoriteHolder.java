package cn.selrivo.android.custom;

import android.widget.TextView;

/**
 * Row views of adapter.FavoriteCountAdapter, looked up once and kept in the row's tag.
 */
public class FavoriteHolder {
	public TextView title, favoriteCountText;
}
