/*
 * Thrown when reading the next input line fails, so callers can tell read failures from syntax
 * errors.
 */
package traffic.load;

public class TrafficIOException extends TrafficException {
	public TrafficIOException() {
		super();
	}

	public TrafficIOException(String message) {
		super(message);
	}
}
