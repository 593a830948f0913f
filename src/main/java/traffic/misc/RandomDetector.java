package traffic.misc;

/**
 * A RandomDetector is a detector that becomes active at random: each query
 * draws a random number and trips the detector if it is above a threshold
 * (0.835 unless another value between 0 and 1 is given).
 * <p>
 * Once tripped, it stays tripped until reset() is called.
 *
 */
public class RandomDetector extends Detector {
	private double threshold = 0.835;
	private boolean alreadyTripped = false;

	public RandomDetector() {
		super();
	}

	public RandomDetector(double threshold) {
		super();
		// Values outside the open range, including 0 and 1, are ignored and the default is kept.
		if (threshold > 0.0 && threshold < 1.0) {
			this.threshold = threshold;
		}
	}

	/*
	 * if already tripped, return that value; otherwise draw a random number and
	 * trip if it is above the threshold
	 */
	@Override
	public boolean activated() {
		boolean ret = false;

		// With the default threshold, each untripped query trips with a chance of about 0.165,
		// since Math.random() is in [0,1).
		ret = (alreadyTripped) ? true : (Math.random() > this.threshold);
		if (ret) {
			alreadyTripped = true;
		}

		return ret;
	}

	@Override
	// clear the trip so as to allow another random occurrence
	public void reset() {
		alreadyTripped = false;
	}
}
