package traffic.load;

/**
 * TrafficException is the parent of the loader's exceptions.
 * <p>
 * No error messages are defined in the exception family; the thrower can
 * define one at the time the exception is thrown.
 */
public class TrafficException extends Exception {
	/**
	 * Catching this type covers both TrafficIOException and TrafficSyntaxException.
	 */
	public TrafficException() {
		super();
	}

	public TrafficException(String trafficErrorMessage) {
		super(trafficErrorMessage);
	}
}
