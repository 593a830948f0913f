package traffic.misc;

/**
 * Defines interface for an object that will receive a callback notification
 * from a Delay when its interval has elapsed. The Delay instance is passed as
 * the callback parameter so the target can tell which delay is calling back.
 * 
 * @see Delay
 *
 */

public interface Delayable {
	/**
	 * Called on the Delay's own thread, not on the thread that started it.
	 */
	public void delayElapsed(Delay d);
}
