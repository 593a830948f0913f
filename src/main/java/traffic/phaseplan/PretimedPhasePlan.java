package traffic.phaseplan;

import traffic.core.Phase;

/**
 * Drives a pure pretimed traffic controller. (No actuation is implemented at
 * all.)
 * <p>
 * Get your Phases set up, add them to the plan, invoke cycle().
 *
 */

public class PretimedPhasePlan extends PhasePlan {
	/**
	 * -1 means no limit.
	 */
	private int maxPhases = -1;

	public PretimedPhasePlan() {
		super();
	}

	// test to see if someone has hit the kill switch
	// or determined that maxPhases has been reached
	private boolean done() {
		boolean ret = ((maxPhases >= 0) && (iterations() >= maxPhases));
		// if we have a finite cycle # specified, and we've run them, then we're done
		// if someone said "stop" , then we're also done
		if (ret || (!keepGoing)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void cycle() {
		keepGoing = true;

		try {
			Phase p = firstPhase();
			while (!done()) {
				// Each phase is started and stopped back to back; this loop adds no wait of its
				// own.
				p.start();
				p.stop();
				p = nextPhase();
				advance();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    // how many times are we going through with this?
    // note: if you cycle(1), you get length phases; if cycle(2), 2x length, etc.
    @Override
    public void cycle(int numCycles) {
        if (numCycles < 0) {
            System.err.println("Number of cycles must be at least zero!");
            return;
        }
        // For example, 2 cycles of 4 phases stop after 8 more advances. With 0 cycles, done() is
        // true at once and no phase runs.
        maxPhases = iterations() + numCycles * length();
        cycle();
    }
}
