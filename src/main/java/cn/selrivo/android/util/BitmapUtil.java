package cn.selrivo.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public class BitmapUtil {

	/** Longest side, in pixels, that a decoded cached image keeps. */
	private static final int MAX_SIDE = 800;

	/**
	 * inSampleSize for decoding the file: a power of two that brings its longest side to
	 * MAX_SIDE or below. 1 for a small, missing or undecodable file.
	 */
	public static int calculateSampleSize(String absolutePath) {
		int sampleSize = 1;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(absolutePath, options);
			int side = Math.max(options.outWidth, options.outHeight);
			while (side / sampleSize > MAX_SIDE) {
				sampleSize *= 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sampleSize;
	}

	/** The centred square of the bitmap, cut to a circle (avatars). */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int size = Math.min(width, height);
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (width - size) / 2;
		int top = (height - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}
}
