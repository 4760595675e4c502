/*
 * Shows modal alert, confirm and custom-view dialogs, toasts, and intents that view or send a file
 * or open network settings. The three dialog builders share a pattern: a null context, or one
 * whose toString throws, is replaced by ElvofenApplication.Current, an empty title gets a default,
 * and cancelling with back is disabled so a button must be pressed. Every button handler dismisses
 * the dialog and then forwards the same dialog and which value to the caller's listener.
 * showNetworkDialog builds on showConfirmDialog.
 */
package elvofen.applib.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import elvofen.applib.ElvofenApplication;

import java.io.File;

public final class DialogUtil {
	/**
	 * 显示信息框。
	 */
	public static void showAlertDialog(Context context, String message,
			OnClickListener callback) {
		showAlertDialog(context, null, message, callback);
	}

	/**
	 * 显示信息框。
	 */
	public static void showAlertDialog(Context context, final String title,
			final String message, final OnClickListener callback) {
		// A null context falls back to ElvofenApplication.Current.
		if (context == null) {
			context = ElvofenApplication.Current;
		} else {
			try {
				// Any exception from this call also swaps in the application context.
				context.toString();
			} catch (Exception ex) {
				context = ElvofenApplication.Current;
			}
		}
		final String dialogTitle = StringUtil.isNullOrEmpty(title) ? "提示对话框" : title;
		// show() returns at once; the caller learns the answer only when the listener runs after a
		// button press.
		new AlertDialog.Builder(context)
				.setTitle(dialogTitle)
				.setMessage(message)
				.setPositiveButton("确定", new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The listener may be null, in which case the button only closes the
						// dialog.
						if (callback != null) {
							callback.onClick(dialog, which);
						}
					}
				}).setCancelable(false).create().show();
	}

	/**
	 * 显示确认框。
	 */
	public static void showConfirmDialog(Context context, String message,
			OnClickListener callback) {
		showConfirmDialog(context, null, message, callback);
	}

	/**
	 * 显示确认框。
	 */
	public static void showConfirmDialog(Context context, final String title,
			final String message, final OnClickListener callback) {
		if (context == null) {
			context = ElvofenApplication.Current;
		} else {
			try {
				context.toString();
			} catch (Exception ex) {
				context = ElvofenApplication.Current;
			}
		}
		final String dialogTitle = StringUtil.isNullOrEmpty(title) ? "确认对话框" : title;
		new AlertDialog.Builder(context)
				.setTitle(dialogTitle)
				.setMessage(message)
				.setPositiveButton("确定", new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (callback != null) {
							callback.onClick(dialog, which);
						}
					}
				})
				.setNeutralButton("取消", new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (callback != null) {
							callback.onClick(dialog, which);
						}
					}
				}).setCancelable(false).create().show();
	}

	/**
	 * 显示输入框。
	 */
	public static void showViewDialog(Context context, View view,
			final boolean isConfirm, final OnClickListener callback) {
		showViewDialog(context, null, view, isConfirm, callback);
	}

	/**
	 * 显示输入框。
	 */
	public static void showViewDialog(Context context, final String title,
			View view, final boolean isConfirm, final OnClickListener callback) {
		if (context == null) {
			context = ElvofenApplication.Current;
		} else {
			try {
				context.toString();
			} catch (Exception ex) {
				context = ElvofenApplication.Current;
			}
		}
		final String dialogTitle = StringUtil.isNullOrEmpty(title) ? "输入对话框" : title;
		// The caller's view becomes the dialog body; reading any input from it is left to the
		// listener.
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(dialogTitle)
				.setView(view)
				.setPositiveButton("确定", new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (callback != null) {
							callback.onClick(dialog, which);
						}
					}
				});
		// Without isConfirm the dialog has only the OK button.
		if (isConfirm) {
			builder.setNeutralButton("取消", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (callback != null) {
						callback.onClick(dialog, which);
					}
				}
			});
		}
		builder.setCancelable(false).create().show();
	}

	/**
	 * 显示短暂留置对话框。
	 */
	public static void showShortToast(Context context, String message) {
		// Unlike the dialogs, the toasts have no fallback for a null context.
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示较长暂留对话框
	 */
	public static void showLongToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * 显示网络对话框
	 */
	public static void showNetworkDialog(final Context context) {
		DialogUtil.showConfirmDialog(context, "网络提示", "当前无网络连接，是否设置网络？",
				new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only OK opens the settings screen; Cancel just closes, since
						// showConfirmDialog has already dismissed the dialog.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
							context.startActivity(intent);
						}
					}
				});
	}

	/**
	 * 打开一个Intent以查看指定文件。
	 */
	public static void showViewActivity(Context context, String filePath,
			String mimeType) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath)), mimeType);
		context.startActivity(intent);
	}

	/**
	 * 打开一个Intent以发送指定文件。
	 */
	public static void showSendActivity(Context context, String filePath, String mimeType) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The file URI travels as EXTRA_STREAM, and setType tells receiving apps its content type.
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
		intent.setType(mimeType);
		context.startActivity(intent);
	}
}
