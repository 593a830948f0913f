/*
 * Lamp states with their minimum durations, the cycle order between the lit states, and parsing
 * from single characters. next() steps round the three lit states in declaration order, while OFF
 * stays OFF.
 */
package traffic.util;

import traffic.load.TrafficException;

public enum State {
	GREEN, YELLOW, RED, OFF;

	public static final int MIN_GREEN_TIME = 3;
	public static final int YELLOW_TIME = 3;
	public static final int RED_TIME = 1;
	public static final int OFF_TIME = 1;

	public State next() {
		if (this.equals(State.OFF))
			return State.OFF;
		else {
			int i = 0;
			// A linear search for this constant's position, so i ends at 0, 1 or 2 for a lit
			// state.
			while ((i < State.values().length) && !this.equals(State.values()[i]))
				i++;
			// n-1 leaves OFF out, so the sum wraps over the lit states only: RED has i=2 and
			// (3+3)%3=0 gives GREEN, while GREEN gives 4%3=1, which is YELLOW.
			int onStates = State.values().length - 1;
			// i points to the state after which we want to continue ...
			// ((n-1)+(i+1))%(n-1)
			return values()[(onStates + (i + 1)) % onStates];
		}
	}

	public int minTime() {
		int time = 0;
		switch (this) {
		case GREEN:
			time = MIN_GREEN_TIME;
			break;
		case YELLOW:
			time = YELLOW_TIME;
			break;
		case RED:
			time = RED_TIME;
			break;
		case OFF:
			time = OFF_TIME;
			break;
		}
		return time;
	}

 

	public static State stateFor(char c) throws TrafficException {
		State s = State.OFF;
		switch (c) {
		case 'G':
			s = State.GREEN;
			break;
		case 'Y':
			s = State.YELLOW;
			break;
		case 'R':
			s = State.RED;
			break;
		case 'X':
			s = State.OFF;
			break;
		// Any other character, lowercase letters included, is rejected.
		default:
			throw new TrafficException("Invalid state character <" + c + ">");
		}
		return s;
	}
	
}
