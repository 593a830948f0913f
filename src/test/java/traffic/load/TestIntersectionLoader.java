/*
 * Feeds the loader a small tab-separated text that has a bad line in several sections. It captures
 * System.err to see what is reported and checks the intersection that is still built. A second
 * test checks that the State and TrafficDirection lookups reject unknown codes with
 * TrafficException.
 */
package traffic.load;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

import traffic.core.Intersection;
import traffic.core.Phase;
import traffic.core.TrafficStream;
import traffic.signal.TestSignalFace;
import traffic.util.State;
import traffic.util.TrafficDirection;

/**
 * TestIntersectionLoader builds an intersection from a small text and checks
 * how the loader reports bad input.
 */
public class TestIntersectionLoader {
	/**
	 * Each phase line gives a name, a description, one state character per stream in stream order,
	 * and a minimum green. "GR" makes A GREEN and B RED. P2's Q is rejected, R1's duration "long"
	 * is not a number, and SQUARE is not a face kind.
	 */
	private static final String TEXT = String.join("\n",
			"// a comment",
			"<Intersection>", "Corner\tA small test", "</Intersection>",
			"<TrafficStreams>", "A\tstream a", "B\tstream b", "</TrafficStreams>",
			"<PhasePlan>",
			"<Phases>", "P1\tfirst\tGR\t0", "P2\tbad state\tQX\t2", "</Phases>",
			"<Phases>", "Q1\tsecond plan\tRG\t1", "</Phases>",
			"<Phases>", "R1\tbad duration\tGG\tlong", "</Phases>",
			"</PhasePlan>",
			"",
			"<SignalFaces>", "SW\tN\tSTANDARD\tA", "NE\tS\tLEFT_ARROW\tB",
			"SE\tE\tSQUARE\tA", "NW\tW\tSTANDARD\tB", "</SignalFaces>");

	@Test
	public void testBuildIntersection() {
		PrintStream err = System.err;
		ByteArrayOutputStream reported = new ByteArrayOutputStream();
		// Autoflush makes every report reach the buffer before it is read. The finally block
		// restores the real System.err even when building throws.
		System.setErr(new PrintStream(reported, true));
		Intersection intsec;
		try {
			intsec = new IntersectionLoader(new BufferedReader(new StringReader(TEXT))).buildIntersection();
		} finally {
			System.setErr(err);
		}
		Assert.assertEquals("Corner", intsec.getName());
		Assert.assertEquals("A small test", intsec.getDescription());

		// The first Phases block is the current plan; the second is a plan of its own.
		List<Phase> phases = intsec.getPlan().phases();
		// Only P1 and P2 are in the current plan. The Q1 and R1 blocks are separate plans and are
		// not counted here.
		Phase p1 = phases.get(0), p2 = phases.get(1);
		Assert.assertEquals(2, phases.size());
		List<String> streams = new ArrayList<>();
		for (TrafficStream ts : p1.getTrafficStreams())
			streams.add(ts.getname());
		Assert.assertEquals(Arrays.asList("A", "B"), streams);
		TrafficStream a = p1.getTrafficStreams().iterator().next();
		// P2 has only one stream, because A was rejected with Q, so its first stream is B.
		TrafficStream b = p2.getTrafficStreams().iterator().next();
		Assert.assertEquals(State.GREEN, p1.streamStates().get(a));
		Assert.assertEquals(State.RED, p1.streamStates().get(b));
		// These values come from the last column, 0 for P1 and 2 for P2.
		Assert.assertEquals(0, p1.getMinGreenInterval());
		Assert.assertEquals(2, p2.getMinGreenInterval());

		// The bad state character is reported and only B is attached, OFF.
		String errors = reported.toString();
		Assert.assertTrue(errors, errors.contains("TrafficException: Invalid state character <Q>"));
		Assert.assertEquals(1, p2.streamCount());
		Assert.assertEquals(State.OFF, p2.streamStates().get(b));
		Assert.assertTrue(errors, errors.contains("TrafficSyntaxException: Malformed duration data"));

		// The unknown kind ends the faces section: the fourth face is not read.
		Assert.assertTrue(errors, errors.contains("TrafficSyntaxException: Invalid SignalFace kind <SQUARE>"));
		Assert.assertEquals(2, intsec.nFaces());
		// Starting P1 shows stream A's GREEN on the SW face and stream B's RED on the NE face.
		p1.start();
		Assert.assertEquals(State.GREEN, TestSignalFace.shown(intsec.getSignalFaces().get(0)));
		Assert.assertEquals(State.RED, TestSignalFace.shown(intsec.getSignalFaces().get(1)));
	}

	@Test
	public void testUnknownCodes() {
		// The lookups must throw TrafficException. The empty catch blocks are the passing path.
		try {
			State.stateFor('g');
			Assert.fail("lower-case state character accepted");
		} catch (TrafficException e) {
		}
		try {
			TrafficDirection.directionFor("NNE");
			Assert.fail("unknown direction label accepted");
		} catch (TrafficException e) {
		}
	}
}
