package traffic.demo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

import traffic.core.Intersection;
import traffic.core.Phase;
import traffic.core.TrafficStream;
import traffic.signal.SignalFace;
import traffic.signal.TestSignalFace;
import traffic.util.State;

/**
 * TestDemoClydeCreyke runs the two demo intersections through their phase plans.
 */
public class TestDemoClydeCreyke {
	private static final List<String> ORDER = Arrays.asList("EW", "EW-Y", "NS-R", "NS-RY", "NS-RX", "NS", "NS-Y");

	/*
	 * Sets every phase's minimum green to 0 and records the names of the phases
	 * as they start and stop.
	 */
	private static void watch(Intersection intsec, List<String> starts, List<String> stops) {
		for (Phase ph : intsec.getPlan().phases()) {
			ph.setMinGreenInterval(0);
			ph.addObserver((o, msg) -> {
				if (msg.toString().endsWith(" starting"))
					starts.add(ph.getName());
				else if (msg.toString().endsWith(" stopping"))
					stops.add(ph.getName());
			});
		}
	}

	@Test
	public void testPretimedCycle() {
		Intersection intsec = DemoClydeCreyke.pretimedMultiPhase();
		List<String> starts = new ArrayList<>();
		List<String> faceStates = new ArrayList<>();
		SignalFace shared = intsec.getSignalFaces().get(0);
		SignalFace rightArrow = intsec.getSignalFaces().get(3);
		watch(intsec, starts, new ArrayList<>());
		for (Phase ph : intsec.getPlan().phases()) {
			ph.addObserver((o, msg) -> {
				if (!msg.toString().endsWith(" starting"))
					return;
				for (Map.Entry<TrafficStream, State> e : ph.streamStates().entrySet())
					Assert.assertEquals(ph.getName() + " " + e.getKey(), e.getValue(), e.getKey().state());
				faceStates.add(TestSignalFace.shown(shared) + "/" + TestSignalFace.shown(rightArrow));
			});
		}

		intsec.cycle(1);

		Assert.assertEquals(ORDER, starts);
		// The shared standard face keeps N->S|E's RED while N->S|E|W is OFF, and shows N->S|E|W's
		// state once N->S|E is OFF; the arrow on N->W goes dark.
		Assert.assertEquals(Arrays.asList("RED/RED", "RED/RED", "GREEN/GREEN", "GREEN/YELLOW", "GREEN/RED",
				"GREEN/OFF", "YELLOW/OFF"), faceStates);
	}

	@Test
	public void testActuatedCycle() throws InterruptedException {
		// A phase whose poll finds no demand holds until finish(); that is rare with the demo's
		// random detectors, so a held run is ended and tried again.
		for (int attempt = 0; attempt < 3; attempt++) {
			Intersection intsec = DemoClydeCreyke.fullyActuatedMultiPhase();
			List<String> starts = Collections.synchronizedList(new ArrayList<>());
			List<String> stops = Collections.synchronizedList(new ArrayList<>());
			watch(intsec, starts, stops);
			Thread controller = new Thread(() -> intsec.cycle(1));
			controller.start();
			controller.join(5000);
			boolean held = controller.isAlive();
			if (held) {
				intsec.finish();
				controller.join(5000);
				Assert.assertFalse("finish() ends a held plan", controller.isAlive());
			}
			List<String> expected = new ArrayList<>(ORDER);
			expected.add("EW");
			Assert.assertEquals(expected.subList(0, starts.size()), starts);
			Assert.assertEquals(ORDER.subList(0, stops.size()), stops);
			if (!held) {
				Assert.assertEquals("cycle(1) ends after seven changes", 7, stops.size());
				return;
			}
		}
		Assert.fail("The actuated plan held in every attempt");
	}
}
