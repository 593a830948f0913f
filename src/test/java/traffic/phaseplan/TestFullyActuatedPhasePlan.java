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
 * needs service, and moves on once one does.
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
		// The other phase's demand comes only after the first poll has found none.
		AtomicBoolean demand = new AtomicBoolean();
		TrafficStream other = new TrafficStream("B", "demand on request");
		other.addDetector(new Detector() {
			public boolean activated() {
				return demand.get();
			}

			public void reset() {
			}
		});
		Phase second = new Phase("P2", "later demand");
		second.addStream(other, State.GREEN);
		FullyActuatedPhasePlan plan = new FullyActuatedPhasePlan();
		plan.add(first);
		plan.add(second);
		Intersection intsec = new Intersection("Hold", "no other demand");
		intsec.addPlan(plan);
		for (Phase ph : plan.phases())
			ph.setMinGreenInterval(0);

		CountDownLatch startedAndPolled = new CountDownLatch(2);
		AtomicReference<Thread> controller = new AtomicReference<>();
		CountDownLatch stopped = new CountDownLatch(1);
		first.addObserver((o, msg) -> {
			if (msg.toString().endsWith(" starting")) {
				controller.set(Thread.currentThread());
				startedAndPolled.countDown();
			} else if (msg.toString().endsWith(" stopping"))
				stopped.countDown();
		});
		// The first message the second phase sends is the poll after the first one's minimum green.
		second.addObserver((o, msg) -> startedAndPolled.countDown());

		intsec.start();
		Assert.assertTrue("the first phase starts and the other one is polled",
				startedAndPolled.await(5, TimeUnit.SECONDS));
		Thread.sleep(200);
		Assert.assertEquals("the first phase holds", 1, stopped.getCount());
		demand.set(true);
		Assert.assertTrue("later demand ends the hold", stopped.await(5, TimeUnit.SECONDS));
		intsec.finish();
		controller.get().join(5000);
		Assert.assertFalse("finish() ends the plan", controller.get().isAlive());
	}
}
