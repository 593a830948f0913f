/*
 * Paints a plain round lamp: a disc filled with the on colour while the inherited on flag is set,
 * and with the off colour, black by default, otherwise.
 */
package traffic.signal;

import java.awt.Color;
import java.awt.Graphics;

public class RoundLight extends Light {

	public RoundLight(Color onColour) {
		this(onColour, Color.BLACK);
	}
	
	private RoundLight(Color onColour, Color offColour) {
		this.onColour = onColour;
		this.offColour = offColour;
		setSize(sizeX, sizeY);
	}
	
	@Override
	public void drawContent(Graphics g) {
		if (on)
			g.setColor(onColour);
		else
			g.setColor(offColour);
		// With offset 5 and size 25, the disc spans pixels 5 to 25, a 20-pixel circle.
		g.fillOval(offset, offset, sizeX - offset, sizeY - offset);
	}
	
	@Override
	public void paintComponent(Graphics g) {
		if (g == null) {
			System.err.println(">>>> null graphics :-( <<<<<");
			return;
		}
		super.paintComponent(g);
		drawContent(g);
	}
}
