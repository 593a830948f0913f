package traffic.signal;

import java.awt.Component;

import org.junit.Assert;
import org.junit.Test;

import traffic.util.State;
import traffic.util.TrafficDirection;

/**
 * TestSignalFace checks that a face lights the one light of its state.
 */
public class TestSignalFace {
	/**
	 * Returns the state a face shows: the colour of its one lit light, OFF when
	 * none is lit, or null when more than one is lit.
	 */
	public static State shown(SignalFace face) {
		// The face holds its lights red, yellow, green from the top.
		State[] colours = { State.RED, State.YELLOW, State.GREEN };
		Component[] lights = face.getGUI().getComponents();
		State lit = State.OFF;
		for (int i = 0; i < lights.length; i++) {
			if (((Light) lights[i]).on) {
				if (lit != State.OFF)
					return null;
				lit = colours[i];
			}
		}
		return lit;
	}

	@Test
	public void testGoLightsOneLight() {
		for (int kind : new int[] { SignalFace.STANDARD, SignalFace.LEFT_ARROW, SignalFace.RIGHT_ARROW }) {
			SignalFace face = new SignalFace(TrafficDirection.SOUTHWEST, TrafficDirection.NORTH, kind);
			for (State s : new State[] { State.GREEN, State.YELLOW, State.RED, State.OFF, State.GREEN }) {
				face.go(s);
				Assert.assertEquals("Face of kind " + kind + " after go(" + s + ")", s, shown(face));
			}
		}
	}
}
