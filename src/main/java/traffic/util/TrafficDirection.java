/*
 * Eight compass directions, each carrying a short label. directionFor() parses such a label back
 * into its constant and throws TrafficException for any other text.
 */
package traffic.util;

import traffic.load.TrafficException;

public enum TrafficDirection {
	NORTH("N"), NORTHWEST("NW"), WEST("W"), SOUTHWEST("SW"), SOUTH("S"), SOUTHEAST(
			"SE"), EAST("E"), NORTHEAST("NE");

	private final String label;

	private TrafficDirection(String label) {
		this.label = label;
	}

	public String label() {
		return label;
	}

	public static TrafficDirection directionFor(String s)
			throws TrafficException {
		TrafficDirection dir = null;
		// Matching is exact and case-sensitive, so "n" or " N" fail, and a null s throws
		// NullPointerException from the string switch before any case is tested.
		switch (s) {
		case "N":
			dir = NORTH;
			break;
		case "S":
			dir = SOUTH;
			break;
		case "E":
			dir = EAST;
			break;
		case "W":
			dir = WEST;
			break;
		case "NW":
			dir = NORTHWEST;
			break;
		case "NE":
			dir = NORTHEAST;
			break;
		case "SW":
			dir = SOUTHWEST;
			break;
		case "SE":
			dir = SOUTHEAST;
			break;
		default:
			throw new TrafficException("Invalid direction label <" + s + ">");
		}
		return dir;
	}
}
