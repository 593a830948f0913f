package traffic.misc;

/**
 * Thread that waits a given number of seconds and then notifies its target.
 * Process is to create a Delay with the object to signal when time's up and the
 * amount of time, then call start(). When the thread wakes up at the end of the
 * interval, delayElapsed() is called on the target.
 * <p>
 * The static convenience method Delay.pause() makes the calling thread sleep
 * the passed (int) # of seconds.
 * 
 * @see Delayable
 *
 */
public class Delay extends Thread {
	private long intervalMillis;
	private Delayable target;

	public Delay(Delayable d, int secs) {
		target = d;
		// The product is computed in int, so any secs above 2,147,483 overflows before widening to
		// long.
		intervalMillis = secs * 1000;
	}

	public void run() {
		try {
			sleep(intervalMillis);
		} catch (InterruptedException e) {
		}
		target.delayElapsed(this);
	}

	public static void pause(int secs) {
		try {
			Thread.sleep(secs * 1000);
		} catch (InterruptedException e) {
		}

	}
}
