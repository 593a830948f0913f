package traffic.signal;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import traffic.util.State;
import traffic.util.TrafficDirection;

// Notification model: SignalFace instances observe a traffic stream

public class SignalFace extends Observable implements Observer, Serializable {

	/**
	 * The kind must be one of these three, or no lights are created. The two arrow values also
	 * serve as ArrowLight directions.
	 */
	public static final int STANDARD    = 3;
	public static final int LEFT_ARROW  = 23;
	public static final int RIGHT_ARROW = 33;

	private static int FACE_WIDTH = 30;
	private static int FACE_HEIGHT = 90;
	
	
	private TrafficDirection location;
	private TrafficDirection orientation;
	
	private JPanel jp = new JPanel(); // GUI ...
	
	private Light lg; // Green light
	private Light ly; // Yellow light
	private Light lr; // Red light
	
	private State state;
	private int kind; // STANDARD or ARROW
	
	public SignalFace(TrafficDirection location, TrafficDirection orientation, int kind) {
		this.location = location;
		this.orientation = orientation;
		
		// Zero columns lets GridLayout derive them from the count: three lights give one column.
		jp.setLayout(new GridLayout(3,0)); // 3 rows 1 column
		jp.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		
		this.kind = kind; // Standard or arrow
		
		switch (kind) {
		case SignalFace.STANDARD:
			lg = new RoundLight(Color.green);
			ly = new RoundLight(Color.yellow);
			lr = new RoundLight(Color.red);
			break;
		case SignalFace.LEFT_ARROW:
			lg = new ArrowLight(Color.green, SignalFace.LEFT_ARROW);
			ly = new ArrowLight(Color.yellow, SignalFace.LEFT_ARROW);
			lr = new ArrowLight(Color.red, SignalFace.LEFT_ARROW);
			break;
		case SignalFace.RIGHT_ARROW:
			lg = new ArrowLight(Color.green, SignalFace.RIGHT_ARROW);
			ly = new ArrowLight(Color.yellow, SignalFace.RIGHT_ARROW);
			lr = new ArrowLight(Color.red, SignalFace.RIGHT_ARROW);
			break;
		default:
			System.err.println("SignalFace: invalid Light kind specified:" + kind);
		}
		
		// 90 high for three lights gives each light 30 by 30.
		Dimension dim = new Dimension(FACE_WIDTH, FACE_HEIGHT);
		jp.setPreferredSize(dim);
		jp.setSize(dim);
		
		// Build the face --- red on top, green at the bottom ...
		jp.add(lr);
		jp.add(ly);
		jp.add(lg);
	}	

	/**
	 * Change to a certain state ...
	 * @param state Green, Yellow, Red or Off
	 */
	public void go(State state) {
		this.state = state;
		
		// GREEN, YELLOW and RED turn on exactly one light; OFF turns all three off.
		switch (state) {
		case GREEN:
			lg.turnOn();
			ly.turnOff();
			lr.turnOff();
			break;
		case YELLOW:
			lg.turnOff();
			ly.turnOn();
			lr.turnOff();
			break;
		case RED:
			lg.turnOff();
			ly.turnOff();
			lr.turnOn();
			break;
		case OFF:
			lg.turnOff();
			ly.turnOff();
			lr.turnOff();
			break;
		}
		// Observable only notifies after setChanged. Observers get this face as the argument,
		// after the lights have changed.
		setChanged();
		notifyObservers(this);
	}
	
	public JPanel getGUI() {
		return jp;
	}
	
	public TrafficDirection location() {
		return location;
	}
	
	public TrafficDirection orientation() {
		return orientation;
	}
	
	@Override
	public String toString() {
		String s = "[";
		// Only the four corners name a location and only the four main directions an orientation;
		// any other value prints as unknown.
		switch (location) {
			case NORTHWEST:
				s += "North-West";
				break;
			case SOUTHWEST:
				s += "South-West";
				break;
			case SOUTHEAST:
				s += "South-East";
				break;
			case NORTHEAST:
				s += "North-East";
				break;
			default:
				s += "unknown location";
		}
		s += " facing ";
		switch (orientation) {
			case NORTH:
				s += "North";
				break;
			case WEST:
				s += "West";
				break;
			case SOUTH:
				s += "South";
				break;
			case EAST:
				s += "East";
				break;
			default:
				s += "unknown orientation";
		}
		s += "]";
		return s;
	}
	
	@Override
	public void update(Observable o, Object arg) {
		// o : source TrafficStream; arg: the new state if any
		State newState = (State)arg;
		// Kludge for "real" lights:
		// The newState is OFF when masking is turned on;
		// masking meaning that *all* lights are off ...
		// This is not possible for standard lights --- so we just ignore this.

		if ((newState == State.OFF) && (kind == SignalFace.STANDARD)) {
			return; // Ignore request!
		}
		// Any state but OFF, or OFF on an arrow face, changes the lights and notifies this face's
		// own observers.
		go(newState); // And now treat the observed event ...
	}
}
