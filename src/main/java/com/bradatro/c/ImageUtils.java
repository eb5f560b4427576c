/*
 * Bitmap helpers sized by the system display metrics: one decodes a file with a power-of-two
 * sample so it fits the screen, and the other shrinks a bitmap to fit a third of the screen width.
 */
package com.bradatro.c;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * 图片工具：按屏幕大小解码、缩小
 */
public class ImageUtils {

	/** 按屏幕大小取 inSampleSize 解码图片文件 */
	public static Bitmap decodeFileAdaptive(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		int sample = 1;
		// Example: a 4000x3000 file on a 1080x1920 screen doubles sample to 2 (2000 is still too
		// wide) and then to 4 (1000x750 fits); bounds that come back non-positive leave sample at
		// 1.
		while (opts.outWidth / sample > dm.widthPixels
				|| opts.outHeight / sample > dm.heightPixels) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** 缩小到屏幕宽度的三分之一以内（三张照片并排显示），保持比例 */
	public static Bitmap scaleDown(Bitmap bitmap) {
		int max = Resources.getSystem().getDisplayMetrics().widthPixels / 3;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (max <= 0 || (width <= max && height <= max)) {
			return bitmap;
		}
		// Example: a 1080-wide screen gives max 360, and a 1200x800 bitmap gets scale 0.3, giving
		// 360x240; Math.max(1, ...) keeps each side at least one pixel.
		float scale = (float) max / Math.max(width, height);
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
				Math.max(1, Math.round(height * scale)), true);
	}
}
