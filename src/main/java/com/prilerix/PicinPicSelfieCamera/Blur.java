package com.prilerix.PicinPicSelfieCamera;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Arrays;

/** Blurs a bitmap: a box blur run twice along the rows and twice along the columns, close to a gaussian blur. */
public class Blur {

	/** returns a blurred copy of sentBitmap, of the same size; each box spans 2 * radius + 1 pixels */
	public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
		// The copy is a mutable ARGB_8888 bitmap, so setPixels can write to it and sentBitmap
		// stays unchanged.
		Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 2; pass++) {
			// Rows first: each row is w pixels one apart, and the rows start w apart. Columns then
			// swap the two.
			boxblur(pix, w, h, 1, w, radius);
			boxblur(pix, h, w, w, 1, radius);
		}
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Replaces each pixel of each line by the mean of the 2 * radius + 1 pixels around it, the end pixels repeated
	 * past the ends. A line holds len pixels, step apart in pix; the next line starts next further on.
	 */
	private static void boxblur(int[] pix, int len, int lines, int step, int next, int radius) {
		int[] line = new int[len];
		int[] sum = new int[4];
		int div = 2 * radius + 1;
		for (int l = 0; l < lines; l++) {
			int start = l * next;
			// The window reads pixels up to radius + 1 ahead and radius behind while this line is
			// overwritten in place, so it reads from a copy.
			for (int i = 0; i < len; i++) {
				line[i] = pix[start + i * step];
			}
			Arrays.fill(sum, 0);
			for (int i = -radius; i <= radius; i++) {
				add(sum, line[Math.min(Math.max(i, 0), len - 1)], 1);
			}
			for (int i = 0; i < len; i++) {
				int colour = 0;
				for (int k = 0; k < 4; k++) {
					// Each channel's sum is at most 255 * div, so the mean fits in 8 bits and
					// never spills into the next channel.
					colour |= (sum[k] / div) << (8 * k);
				}
				pix[start + i * step] = colour;
				// This slides the window one pixel: add the one entering and drop the one leaving.
				// With radius 1 at i = 0, line[2] comes in and the clamped line[0] goes.
				add(sum, line[Math.min(i + radius + 1, len - 1)], 1);
				add(sum, line[Math.max(i - radius, 0)], -1);
			}
		}
	}

	/** adds (sign 1) or takes away (sign -1) the four 8-bit channels of an ARGB colour to or from sum */
	private static void add(int[] sum, int colour, int sign) {
		for (int k = 0; k < 4; k++) {
			sum[k] += sign * ((colour >>> (8 * k)) & 255);
		}
	}
}
