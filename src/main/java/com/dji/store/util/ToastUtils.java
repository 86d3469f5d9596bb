/*
 * Shows Android toasts from plain text, string resources or format strings. Every overload ends in
 * show(Context, CharSequence, int), which builds and shows the Toast. Overloads without a duration
 * use Toast.LENGTH_SHORT.
 */
package com.dji.store.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	private ToastUtils() {
		throw new AssertionError();
	}

	public static void show(Context context, int resId) {
		show(context, context.getResources().getText(resId),
				Toast.LENGTH_SHORT);
	}

	/**
	 * Overload resolution prefers this fixed-arity method, so show(ctx, id, n) treats n as a
	 * duration, not a format argument.
	 */
	public static void show(Context context, int resId, int duration) {
		show(context, context.getResources().getText(resId), duration);
	}

	/**
	 * A String passed with no extra arguments binds here rather than to the varargs format
	 * overload, so its % signs are shown as is.
	 */
	public static void show(Context context, CharSequence text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	public static void show(Context context, CharSequence text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static void show(Context context, int resId, Object... args) {
		show(
				context,
				String.format(context.getResources().getString(resId), args),
				Toast.LENGTH_SHORT);
	}

	public static void show(Context context, String format, Object... args) {
		show(context, String.format(format, args), Toast.LENGTH_SHORT);
	}

	public static void show(Context context, int resId, int duration,
			Object... args) {
		show(
				context,
				String.format(context.getResources().getString(resId), args),
				duration);
	}

	public static void show(Context context, String format, int duration,
			Object... args) {
		show(context, String.format(format, args), duration);
	}

}
