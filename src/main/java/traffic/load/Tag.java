package traffic.load;

/**
 * Defines constants that serve as XML-like "tags" for the Intersection data
 * file. There is no requirement that the data file be an actual XML file, just
 * that it resemble one. In particular, there is no provision for defined
 * entities like &lt; &gt; etc.
 */
public class Tag {
	//////////////////////////////////////////////////////////////////////////////
	// NOTE: the constants serve as the tags themselves
	//////////////////////////////////////////////////////////////////////////////

	public static final String INTERSECTION = "<Intersection>";
	/**
	 * Lines are compared with equals after trimming, so a tag must stand alone on its line and
	 * match case exactly.
	 */
	public static final String TRAFFIC_STREAMS = "<TrafficStreams>";
	public static final String SIGNAL_FACES = "<SignalFaces>";
	public static final String PHASES = "<Phases>";
	public static final String PHASEPLAN = "<PhasePlan>";

	/**
	 * Each end tag closes the section opened by the matching start tag above.
	 */
	public static final String END_INTERSECTION = "</Intersection>";
	public static final String END_TRAFFIC_STREAMS = "</TrafficStreams>";
	public static final String END_SIGNAL_FACES = "</SignalFaces>";
	public static final String END_PHASES = "</Phases>";
	public static final String END_PHASEPLAN = "</PhasePlan>";
}
