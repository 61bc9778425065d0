/*
 * Holds a copy of a row-major width-by-height int image and computes its integer mean on
 * construction.
 */
package com.sytavik.sytavik.motionsensor;

/**
 * Simple image object.
 * 
 * 
 */
public class State {
	private int[] map = null;
	private int width;
	private int height;
	private int average;

	public State(int[] data, int w, int h) {
		map = data.clone();

		width = w;
		height = h;
		this.average = 0;

		int idx = 0;
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				average += data[idx++];
			}
		}
		// Integer division truncates the mean, e.g. values 1,2,2,2 give 7/4 = 1; a zero width or
		// height throws ArithmeticException.
		this.average /= width * height;
	}

	public int getHeight() {
		return height;
	}

	public int[] getMap() {
		return map;
	}

	public int getWidth() {
		return width;
	}

	@Override
	public String toString() {
		// Prints one row per line with each value between pipes, e.g. "|3|7|".
		StringBuilder sb = new StringBuilder();
		sb.append("h=" + height + " w=" + width + "\n");

		int idx = 0;
		for (int j = 0; j < height; j++) {
			sb.append('|');
			for (int i = 0; i < width; i++) {
				sb.append(map[idx++]);
				sb.append('|');
			}
			sb.append("\n");
		}
		return sb.toString();
	}
}
