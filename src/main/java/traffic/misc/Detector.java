package traffic.misc;

import java.io.Serializable;

/**
 * Traffic-control detector that indicates whether or not a car is sitting over
 * the detector circuit. This class states only the methods for querying and
 * clearing the detector's state.
 *
 */
public abstract class Detector implements Serializable {
	// does the detector have a car on it?
	public abstract boolean activated();

	// clear the detector
	public abstract void reset();
}
