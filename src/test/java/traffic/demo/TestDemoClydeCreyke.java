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
		starts.clear();
		intsec.cycle(1);
		Assert.assertEquals("a second cycle(1) runs the plan again", ORDER, starts);
	}

	@Test
	public void testActuatedCycle() throws InterruptedException {
		Intersection intsec = DemoClydeCreyke.fullyActuatedMultiPhase();
		List<String> starts = Collections.synchronizedList(new ArrayList<>());
		List<String> stops = Collections.synchronizedList(new ArrayList<>());
		watch(intsec, starts, stops);
		Thread controller = new Thread(() -> {
			intsec.cycle(1);
			intsec.cycle(1);
		});
		controller.start();
		controller.join(5000);
		Assert.assertFalse("each cycle(1) ends after seven changes", controller.isAlive());
		// Each run leaves the first phase started again, and the next one starts it anew.
		List<String> run = new ArrayList<>(ORDER);
		run.add("EW");
		Assert.assertEquals(run, starts.subList(0, 8));
		Assert.assertEquals(run, starts.subList(8, starts.size()));
		Assert.assertEquals(ORDER, stops.subList(0, 7));
		Assert.assertEquals(ORDER, stops.subList(7, stops.size()));
	}
}
