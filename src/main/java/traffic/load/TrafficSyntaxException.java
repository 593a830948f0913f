/*
 * Thrown for malformed input, such as an unexpected tag or a non-numeric duration.
 */
package traffic.load;

public class TrafficSyntaxException extends TrafficException {
	public TrafficSyntaxException() {
		super();
	}

	public TrafficSyntaxException(String message) {
		super(message);
	}
}
