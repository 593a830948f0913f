package traffic.phaseplan;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Assert;
import org.junit.Test;

import traffic.core.Intersection;
import traffic.core.Phase;
import traffic.core.TrafficStream;
import traffic.misc.Detector;
import traffic.util.State;

/**
 * TestFullyActuatedPhasePlan checks that a phase holds while no other phase
 * needs service.
 */
public class TestFullyActuatedPhasePlan {
	@Test
	public void testHoldsWithoutOtherDemandUntilFinish() throws InterruptedException {
		// Only the current phase's own stream has demand.
		TrafficStream own = new TrafficStream("A", "always demanding");
		own.addDetector(new Detector() {
			public boolean activated() {
				return true;
			}

			public void reset() {
			}
		});
		Phase first = new Phase("P1", "own demand");
		first.addStream(own, State.GREEN);
		Phase second = new Phase("P2", "no demand");
		second.addStream(new TrafficStream("B", "no detector"), State.GREEN);
		FullyActuatedPhasePlan plan = new FullyActuatedPhasePlan();
		plan.add(first);
		plan.add(second);
		Intersection intsec = new Intersection("Hold", "no other demand");
		intsec.addPlan(plan);
		for (Phase ph : plan.phases())
			ph.setMinGreenInterval(0);

		CountDownLatch startedAndPolled = new CountDownLatch(2);
		AtomicReference<Thread> controller = new AtomicReference<>();
		AtomicBoolean stopped = new AtomicBoolean();
		first.addObserver((o, msg) -> {
			if (msg.toString().endsWith(" starting")) {
				controller.set(Thread.currentThread());
				startedAndPolled.countDown();
			} else if (msg.toString().endsWith(" stopping"))
				stopped.set(true);
		});
		// The only message the second phase sends is the poll after the first one's minimum green.
		second.addObserver((o, msg) -> startedAndPolled.countDown());

		intsec.start();
		Assert.assertTrue("the first phase starts and the other one is polled",
				startedAndPolled.await(5, TimeUnit.SECONDS));
		Thread.sleep(200);
		Assert.assertFalse("the first phase holds", stopped.get());
		intsec.finish();
		controller.get().join(5000);
		Assert.assertFalse("finish() ends the plan", controller.get().isAlive());
	}
}
