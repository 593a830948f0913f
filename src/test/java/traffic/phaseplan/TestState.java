package traffic.phaseplan;

import org.junit.Assert;
import org.junit.Test;

import traffic.util.State;

/**
 * TestState is a unit test of the State class's next() sequence.
 */
public class TestState {
	/*
	 * GREEN is followed by YELLOW, then RED, then GREEN again
	 */
	@Test
	public void testNextCycle() {
		State green = State.GREEN;
		Assert.assertEquals("Yellow comes after green", green.next(), State.YELLOW);
		Assert.assertEquals("Red comes after Yellow", green.next().next(), State.RED);
		// Three steps from GREEN return to GREEN, so the cycle has exactly these three states.
		Assert.assertEquals("Green comes after Red", green.next().next().next(), green);
	}

	/**
	 * OFF is followed by OFF.
	 */
	@Test
	public void testOFFCycle() {
		State off = State.OFF;
		// OFF maps to itself, so repeated next() calls never leave OFF.
		Assert.assertEquals("OFF comes after OFF", off.next(), State.OFF);
	}
}
