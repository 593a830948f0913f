package traffic.phaseplan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import traffic.core.Phase;

/**
 * This is the "main driver class" for Phase objects. Subclasses decide how the
 * sequence of Phases is cycled.
 * <p>
 * The plan keeps its Phases in the order they were added, tracks the current
 * Phase, and counts how many Phases have been completed. The first Phase added
 * becomes the current Phase; after the last Phase the sequence wraps around to
 * the first.
 */

public abstract class PhasePlan implements Serializable {
	protected List<Phase> phases = new ArrayList<Phase>();
	private Phase currPhase;
	/**
	 * Incremented once per advance, so iterations() counts phase changes, not full cycles.
	 */
	private int phasesCompleted = 0; // number of phases advanced through so far
	// simple flag to decide when to stop "looping"
	protected volatile boolean keepGoing = false;

	// start cycling the phases until stopped
	public abstract void cycle();

	// a finite cycle - stop after some finite number of cycles has elapsed
	public abstract void cycle(int numCycles);

	// number of phases in the plan
	public int length() {
		return phases.size();
	}

	// add to plan; the first phase added becomes the current phase
	public void add(Phase p) {
		phases.add(p);
		if (currPhase == null) {
			// Later adds never move the current phase.
			currPhase = p;
		}
	}

	/*
	 * return the Phase following currPhase, wrapping around to the first after
	 * the last
	 */
	public Phase nextPhase() throws Exception {
		int i = phases.indexOf(currPhase);
		if (i >= 0) {
			// For example, with 3 phases index 2 wraps to 0. Because indexOf is used, a Phase
			// added twice always resolves to its first position.
			return phases.get((i + 1) % (phases.size()));
		} else {
			throw new Exception("Current phase not in phases list");
		}
	}

	protected void advance() throws Exception {
		// The next phase is computed before the counter moves, so an exception leaves both the
		// current phase and the count unchanged.
		currPhase = nextPhase();
		phasesCompleted++;
	}

	public Phase firstPhase() {
		// Throws IndexOutOfBoundsException when the plan is empty.
		return phases.get(0);
	}

	protected Phase currentPhase() {
		return currPhase;
	}

	protected int iterations() {
		return phasesCompleted;
	}

	// read-only view of the phases
	public List<Phase> phases() {
		// Callers can read the list but cannot add to it, so add() stays the only way to set the
		// current phase.
		return Collections.unmodifiableList(phases);
	}

	// stop cycling
	public void finish() {
		keepGoing = false;
	}

}
