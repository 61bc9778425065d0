package com.sytavik.sytavik.motionsensor;

/**
 * Compares each luma frame with the one before. A frame is aggregated into a State of
 * BLOCKS x BLOCKS block averages; motion is found when more blocks than the leniency changed their
 * average by more than THRESHOLD.
 */
public class AggregateLumaMotionDetection {
	private static final int BLOCKS = 10;
	/**
	 * Change of a block's average luma that counts as a change of that block.
	 */
	private static final int THRESHOLD = 10;
	/**
	 * Number of changed blocks that is still no motion; higher is less sensitive.
	 */
	private int leniency = 0;
	private State previous = null;

	public void setLeniency(int leniency) {
		this.leniency = leniency;
	}

	/**
	 * The first frame only becomes the reference and reports no motion.
	 */
	public boolean detect(int[] luma, int width, int height) {
		final State current = aggregate(luma, width, height);
		final State last = previous;
		previous = current;
		if (last == null) {
			return false;
		}
		final int[] alt = last.getMap();
		final int[] neu = current.getMap();
		int geaendert = 0;
		for (int i = 0; i < neu.length; i++) {
			if (Math.abs(neu[i] - alt[i]) > THRESHOLD) {
				geaendert++;
			}
		}
		return geaendert > leniency;
	}

	private static State aggregate(int[] luma, int width, int height) {
		final int[] summe = new int[BLOCKS * BLOCKS];
		final int[] anzahl = new int[BLOCKS * BLOCKS];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				final int block = (y * BLOCKS / height) * BLOCKS + x * BLOCKS / width;
				summe[block] += luma[y * width + x];
				anzahl[block]++;
			}
		}
		for (int i = 0; i < summe.length; i++) {
			summe[i] /= Math.max(anzahl[i], 1);
		}
		return new State(summe, BLOCKS, BLOCKS);
	}
}
