package cn.selrivo.android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Toasts and the one alert that the QQ sign-in listeners show.
 */
public class MessageUtil {

	private static Dialog dialog;

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showAlert(Context context, String message, String title) {
		dismissDialog();
		dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (dialog == d) {
					dialog = null;
				}
			}
		});
		dialog.show();
	}

	/** Closes the alert shown last; nothing happens when none is showing. */
	public static void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
