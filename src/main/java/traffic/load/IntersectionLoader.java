package traffic.load;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import traffic.core.Intersection;
import traffic.core.Phase;
import traffic.core.TrafficStream;
import traffic.phaseplan.PhasePlan;
import traffic.phaseplan.PretimedPhasePlan;
import traffic.signal.SignalFace;
import traffic.util.State;
import traffic.util.TrafficDirection;

/**
 * Implements building an Intersection object from a previously initialized
 * BufferedReader.
 * <p>
 * To use, invoke buildIntersection(); this returns an Intersection with its
 * contained TrafficStream objects, Phase objects, and SignalFace objects
 * initialized to reflect the information in the input.
 * <p>
 * Errors found while reading are printed and the build goes on, so a malformed
 * input may yield an incomplete Intersection.
 * <p>
 * Blank lines and lines starting with // are skipped. Fields within a line are
 * separated by tabs. The sections are read in this order:
 * <p>
 * &lt;Intersection&gt; {name <TAB> description} &lt;/Intersection&gt;
 * <p>
 * &lt;TrafficStreams&gt; {ID <TAB> description}... &lt;/TrafficStreams&gt;
 * <p>
 * &lt;PhasePlan&gt; one or more &lt;Phases&gt; {name <TAB> description <TAB>
 * one state character per stream <TAB> duration}... &lt;/Phases&gt; blocks,
 * then &lt;/PhasePlan&gt;
 * <p>
 * &lt;SignalFaces&gt; {approach-direction <TAB> facing-direction <TAB> kind
 * (STANDARD, LEFT_ARROW or RIGHT_ARROW) <TAB> trafficStreamID1 <TAB> ...}...
 * &lt;/SignalFaces&gt;
 */
public class IntersectionLoader {
	/**
	 * Every build step reads on from wherever the previous step left this line, so the steps must
	 * run in file order.
	 */
	private String currLine;
	private BufferedReader br;
	private Scanner sc;
	/**
	 * Assigned only when the Intersection section parses; the later sections add their plans and
	 * faces to it.
	 */
	private Intersection intersection = null;
	/**
	 * Maps a stream ID to its stream for lookup from SignalFace lines. A duplicate ID replaces the
	 * earlier map entry, while streams keeps both.
	 */
	private HashMap<String, TrafficStream> streamIndex;
	/**
	 * Kept in file order; each phase's state string is matched to these streams by position.
	 */
	private List<TrafficStream> streams;
	private List<Phase> phases;
	private List<SignalFace> signalFaces;

	public IntersectionLoader(BufferedReader r) {
		streamIndex = new HashMap<String, TrafficStream>();
		streams = new ArrayList<TrafficStream>();
		phases = new ArrayList<Phase>();
		signalFaces = new ArrayList<SignalFace>();
		br = r;
	}

	/**
	 * The calls follow the section order of the file because all of them consume lines from the
	 * same reader.
	 */
	public Intersection buildIntersection() {
		buildBasicIntersection();
		buildStreams();
		buildPhasePlans();
		buildFaces();
		return intersection;
	}

	// /////// private methods beyond this point ////////

	private void buildBasicIntersection() {
		try {
			// At end of input nextDataLine returns null, so this equals call throws
			// NullPointerException, which these catch blocks do not handle.
			currLine = nextDataLine();
			if (!currLine.equals(Tag.INTERSECTION))
				throw new TrafficSyntaxException("Malformed Intersection data");

			currLine = nextDataLine();
			sc = new Scanner(currLine);
			sc.useDelimiter("\t");
			// A line without a second tab-separated field makes next() throw the unchecked
			// NoSuchElementException.
			String iName = sc.next();
			String iDesc = sc.next();
			intersection = new Intersection(iName, iDesc);

			currLine = nextDataLine();
			if (!currLine.equals(Tag.END_INTERSECTION))
				throw new TrafficSyntaxException("Malformed Intersection data");
		} catch (TrafficIOException tioe) {
			tioe.printStackTrace();
		} catch (TrafficSyntaxException tse) {
			tse.printStackTrace();
		}
	}

	private void buildStreams() {
		try {
			currLine = nextDataLine();
			if (!currLine.equals(Tag.TRAFFIC_STREAMS))
				throw new TrafficSyntaxException("Malformed TrafficStream data");

			currLine = nextDataLine();
			TrafficStream thisStream;
			while (!currLine.equals(Tag.END_TRAFFIC_STREAMS)) {
				sc = new Scanner(currLine);
				sc.useDelimiter("\t");
				String strName = sc.next();
				String strDesc = sc.next();
				thisStream = new TrafficStream(strName, strDesc);
				streams.add(thisStream);
				streamIndex.put(strName, thisStream);
				currLine = nextDataLine();
			}
			if (!currLine.equals(Tag.END_TRAFFIC_STREAMS))
				throw new TrafficSyntaxException("Malformed TrafficStream data");
		} catch (TrafficIOException tioe) {
			tioe.printStackTrace();
		} catch (TrafficSyntaxException tse) {
			tse.printStackTrace();
		}
	}

	private void buildPhasePlans() {
		try {
			currLine = nextDataLine();
			if (!currLine.equals(Tag.PHASEPLAN))
				throw new TrafficSyntaxException("Malformed PhasePlan data");

			currLine = nextDataLine();
			if (!currLine.equals(Tag.PHASES))
				throw new TrafficSyntaxException("Malformed Phase data");

			while (!buildPhases())
				;
		} catch (TrafficIOException e) {
			e.printStackTrace();
		} catch (TrafficSyntaxException e) {
			e.printStackTrace();
		}
	}

	// Each phase plan can have its own array of phases
	private boolean buildPhases() {
		// Each Phases block becomes its own PretimedPhasePlan, while its phases also accumulate in
		// the shared phases list.
		PhasePlan pp = new PretimedPhasePlan();
		Phase thisPhase;
		boolean lastPlan = false;
		try {
			currLine = nextDataLine();
			while (!currLine.equals(Tag.END_PHASES)) {
				sc = new Scanner(currLine);
				sc.useDelimiter("\t");
				String pName = sc.next();
				String pDesc = sc.next();
				thisPhase = new Phase(pName, pDesc);

				// One state character per stream, in stream order. For example, three streams need
				// a three-character field.
				String streamStates = sc.next();
				attachStreams(thisPhase, streamStates);

				// Testing first turns a non-numeric duration into a syntax error instead of an
				// InputMismatchException.
				if (!sc.hasNextInt())
					throw new TrafficSyntaxException("Malformed duration data");

				int dur = sc.nextInt();
				thisPhase.setMinGreenInterval(dur);

				phases.add(thisPhase);
				pp.add(thisPhase);
				currLine = nextDataLine();
			}

			if (!currLine.equals(Tag.END_PHASES))
				throw new TrafficSyntaxException("Malformed Phase data");

			// A plan is attached only after its end tag is read, so a syntax error inside the
			// block drops the whole block.
			intersection.addPlan(pp);

			// The tag after the end of the Phases block decides the loop: the PhasePlan end tag
			// stops it, another Phases tag starts a new block, and any other tag is an error that
			// stops it too.
			currLine = nextDataLine();
			if (currLine.equals(Tag.END_PHASEPLAN)) {
				lastPlan = true;
			} else if (currLine.equals(Tag.PHASES)) {
				lastPlan = false;
			} else {
				lastPlan = true;
				throw new TrafficSyntaxException("Malformed PhasePlan data");
			}
		} catch (TrafficIOException tioe) {
			tioe.printStackTrace();
		} catch (TrafficSyntaxException tse) {
			tse.printStackTrace();
			// After a bad phase line the rest of its block is dropped, and the tag after the block
			// decides the loop as above.
			try {
				while (!lastPlan && !currLine.equals(Tag.END_PHASES))
					currLine = nextDataLine();
				lastPlan = lastPlan || !nextDataLine().equals(Tag.PHASES);
			} catch (TrafficIOException tioe) {
				tioe.printStackTrace();
			}
		}
		return lastPlan;
	}

	private void attachStreams(Phase ph, String states) throws TrafficSyntaxException {
		// The state string must have exactly one character per declared stream.
		if (states.length() != streams.size())
			throw new TrafficSyntaxException("Number of states must match number of streams");
		// Steps through the state string in step with the stream list.
		int i = 0;
		for (TrafficStream ts : streams)
			try {
				// A TrafficException for one stream is printed, and the remaining streams are
				// still attached.
				ph.addStream(ts, State.stateFor(states.charAt(i++)));
			} catch (TrafficException e) {
				e.printStackTrace();
			}
	}

	private void buildFaces() {
		SignalFace thisFace = null;
		try {
			currLine = nextDataLine();
			if (!currLine.equals(Tag.SIGNAL_FACES))
				throw new TrafficSyntaxException("Malformed SignalFace data");

			currLine = nextDataLine();
			while (!currLine.equals(Tag.END_SIGNAL_FACES)) {
				sc = new Scanner(currLine);
				sc.useDelimiter("\t");

				// The fields are the approach direction, the facing direction and the kind,
				// followed by any number of stream IDs.
				TrafficDirection where = TrafficDirection.directionFor(sc.next());
				TrafficDirection facing = TrafficDirection.directionFor(sc.next());
				// Need to convert String to int constant
				String kind = sc.next();
				int iKind;
				// Maps the kind name to the int SignalFace takes. Any other name throws and ends
				// the section, so later faces are not read.
				switch (kind) {
					case "STANDARD":
						iKind = SignalFace.STANDARD;
						break;
					case "RIGHT_ARROW":
						iKind = SignalFace.RIGHT_ARROW;
						break;
					case "LEFT_ARROW":
						iKind = SignalFace.LEFT_ARROW;
						break;
					default:
						throw new TrafficSyntaxException("Invalid SignalFace kind <" + kind + ">");
				}

				thisFace = new SignalFace(where, facing, iKind);

				while (sc.hasNext()) {
					// add this face as observer to a bunch of TrafficStreams
					String streamLabel = sc.next();
					// Unknown stream IDs are skipped without notice, and the face is still added.
					if (streamIndex.containsKey(streamLabel)) {
						streamIndex.get(streamLabel).addObserver(thisFace);
					}
				}

				if (!thisFace.equals(null)) {
					signalFaces.add(thisFace);
					intersection.addSignalFace(thisFace);
				}

				currLine = nextDataLine();
			}
			if (!currLine.equals(Tag.END_SIGNAL_FACES))
				throw new TrafficSyntaxException("Malformed SignalFace data");
		} catch (TrafficException tse) {
			tse.printStackTrace();
		}
	}

	// return the next non-empty data line; skip lines that are empty or start
	// with //
	private String nextDataLine() throws TrafficIOException {
		// Returns the trimmed line, or null at end of input. Trimming comes before the "//" test,
		// so indented comment lines are skipped too.
		String s = null;
		try {
			do {
				s = br.readLine();
				if (s == null)
					break;
				s = s.trim();
			} while ((s.length() <= 0) || (s.startsWith("//")));
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new TrafficIOException("Problem reading next data line");
		}
		return s;
	}
}
