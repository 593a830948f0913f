package traffic.signal;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

// Encapsulation of the desired lights

public abstract class Light extends JPanel {

	protected Color onColour;
	protected Color offColour = Color.BLACK;
	protected boolean on = false;
	protected static int sizeX = 25;
	protected static int sizeY = 25;
	protected int offset = 5;
	
	public void turnOn() {
		on = true;
		// Asks Swing to draw the new state; a light that is not displayable is drawn when it is shown.
		repaint();
	}

	public void turnOff() {
		on = false;
		repaint();
	}
	
	public void toggle() {
		on = !on;
		repaint();
	}
	
	public abstract void drawContent(Graphics g);

	@Override
	public void paintComponent(Graphics g) {
		// Without a Graphics nothing can be drawn, so painting is skipped.
		if (g == null) {
			System.err.println(">>>> null graphics :-( <<<<<");
			return;
		}
		super.paintComponent(g);
		drawContent(g);
	}
}
