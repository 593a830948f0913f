/*
 * Tests two ways an Intersection runs. start() drives the pretimed demo plan on a thread other
 * than the caller's until finish() ends it. A serialized and restored copy, once its observers are
 * recovered, still sets its signal faces when its first phase starts. Minimum green is set to zero
 * in both tests so phases change without waiting.
 */
package traffic.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Assert;
import org.junit.Test;

import traffic.demo.DemoClydeCreyke;
import traffic.signal.TestSignalFace;
import traffic.util.State;

/**
 * TestIntersection runs an intersection on its own thread and restores a
 * saved one.
 */
public class TestIntersection {
	@Test
	public void testStartRunsUntilFinish() throws InterruptedException {
		Intersection intsec = DemoClydeCreyke.pretimedMultiPhase();
		// Two cycles' worth of phase starts: the plan runs on until finish().
		CountDownLatch starts = new CountDownLatch(2 * intsec.getPlan().length());
		// Holds the thread that sends the starting messages, so the test can check that it is not
		// the test thread and can join it later.
		AtomicReference<Thread> controller = new AtomicReference<>();
		for (Phase ph : intsec.getPlan().phases()) {
			ph.setMinGreenInterval(0);
			ph.addObserver((o, msg) -> {
				if (msg.toString().endsWith(" starting")) {
					controller.set(Thread.currentThread());
					starts.countDown();
				}
			});
		}

		intsec.start();
		Assert.assertTrue("the plan runs on", starts.await(5, TimeUnit.SECONDS));
		Assert.assertNotSame(Thread.currentThread(), controller.get());
		intsec.finish();
		// join waits at most five seconds, so a controller that ignores finish() fails the next
		// assertion rather than hanging the test.
		controller.get().join(5000);
		Assert.assertFalse("finish() ends the controller thread", controller.get().isAlive());
	}

	@Test
	public void testRestoredIntersectionDrivesItsFaces() throws Exception {
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(saved)) {
			out.writeObject(DemoClydeCreyke.pretimedMultiPhase());
		}
		Intersection restored;
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(saved.toByteArray()))) {
			restored = (Intersection) in.readObject();
		}
		// Called before any phase starts, because the face checks below depend on the restored
		// faces following the phase.
		restored.recoverObservers();

		Phase ew = restored.getPlan().firstPhase();
		ew.setMinGreenInterval(0);
		ew.start();
		// EW: the north and south faces show RED, the east and west ones GREEN.
		Assert.assertEquals(State.RED, TestSignalFace.shown(restored.getSignalFaces().get(0)));
		Assert.assertEquals(State.GREEN, TestSignalFace.shown(restored.getSignalFaces().get(12)));
	}
}
