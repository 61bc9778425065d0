package com.sytavik.sytavik.motionsensor;

/**
 * Image helpers for the motion detection.
 */
public class ImageProcessing {

	/**
	 * Reads the luma of a YUV frame: the first width*height bytes (the Y plane) become values from
	 * 0 to 239 (video range, 16 is black), one per pixel, row by row.
	 */
	public static int[] decodeYUV420SPtoLuma(byte[] yuv, int width, int height) {
		final int[] luma = new int[width * height];
		for (int i = 0; i < luma.length; i++) {
			luma[i] = Math.max((yuv[i] & 0xff) - 16, 0);
		}
		return luma;
	}
}
