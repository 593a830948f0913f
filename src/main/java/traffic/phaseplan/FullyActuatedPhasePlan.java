package traffic.phaseplan;

import traffic.core.Phase;
import traffic.misc.Delay;
import traffic.misc.Delayable;

/**
 * Drives a pure actuated traffic controller.
 * <p>
 * Each phase runs for at least its minimum green interval. When that interval
 * has elapsed, the plan moves on to the next phase only if some other phase
 * needs service.
 */

public class FullyActuatedPhasePlan extends PhasePlan implements Delayable {
	private static final long serialVersionUID = 1939734859264172153L;
	/**
	 * Set by the Delay thread in delayElapsed and polled by the loop in cycle.
	 */
	private volatile boolean needsService = false;
	private Phase cp;
	/**
	 * Transient because a running thread cannot be serialized.
	 */
	private transient Delay d;
	/**
	 * -1 means run until finish() is called.
	 */
	private int maxPhases = -1;

	public FullyActuatedPhasePlan() {
		super();
	}

	// test to see if we're done
	private boolean done() {
		// if we have a finite cycle # specified, and we've run them,
		// or someone said "stop" , then we're done
		if (((maxPhases >= 0) && (iterations() >= maxPhases)) || (!keepGoing)) {
			return true;
		} else {
			return false;
		}
	}

	public void cycle() {
		keepGoing = true;

		Phase p = firstPhase();
		// start the minimum-green delay for the first phase
		d = new Delay(this, p.getMinGreenInterval());
		d.start();
		p.reset();
		p.start();

		// run until someone says stop
		while (!done()) {
			// The phase changes only after a Delay has found demand from some other phase.
			if (needsService) {
				needsService = false;
				p.stop();
				try {
					p = nextPhase();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				try {
					advance();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// a new Delay is needed each time, since it's a thread
				d = new Delay(this, p.getMinGreenInterval());
				d.start();
				p.reset();
				p.start();
			}
		}
	}

	// run the plan through numCycles times before stopping
	// note: if you cycle(1), you get length phases; if cycle(2), 2x length, etc.
	public void cycle(int numCycles) {
		maxPhases = numCycles * length();
		if (numCycles < 0) {
			System.err.println("Number of cycles must be at least zero!");
			return;
		}
		// For example, 2 cycles of 3 phases stop after 6 more advances.
		maxPhases = iterations() + numCycles * length();
		cycle();
	}

	@Override
	public void delayElapsed(Delay d) {
		// minimum green is over; request a change if any other phase needs service
		needsService = false;
		for (Phase p : phases) {
			// The current phase is excluded, so its own demand never forces a change.
			if ((p != currentPhase()) && (p.needsService())) {
				needsService = true;
				break;
			}
		}
		// If no other phase needs service, the current phase holds and demand is polled again
		// after another minimum green interval, until the plan is done.
		if (!needsService && !done()) {
			this.d = new Delay(this, currentPhase().getMinGreenInterval());
			this.d.start();
		}
	}
}
