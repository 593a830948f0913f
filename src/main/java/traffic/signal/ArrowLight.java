/*
 * Draws one lamp of a signal face as a text arrow, "<-" or "->", over a disc filled with the off
 * colour. The arrow takes the lamp colour while the inherited on flag is set, and otherwise
 * matches the disc. Light.paintComponent clears the panel and then calls drawContent.
 */
package traffic.signal;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class ArrowLight extends Light {

	/**
	 * This is integer half of the shared static height, so 25/2 gives a 12-point font.
	 */
	private int fontSize = sizeY/2;
	private Font f = new Font("SansSerif", Font.BOLD, fontSize);
	private int dir; // LEFT_ARROW or RIGHT_ARROW
	private int textOffset = 2;
	
	public ArrowLight(Color onColour, int direction) {
		this(onColour, Color.BLACK, direction);
	}
	
	private ArrowLight(Color onColour, Color offColour, int direction) {
		this.onColour = onColour;
		this.offColour = offColour;
		dir = direction;
		setSize(sizeX, sizeY);
	}
	
	@Override
	public void drawContent(Graphics g) {
		g.setFont(f);
		g.setColor(offColour);
		// Draw background ...
		g.fillOval(offset, offset, sizeX - offset, sizeY - offset);
		// And now the red/green/yellow arrow ...
		if (on)
			g.setColor(onColour);
		else
			g.setColor(offColour);
		switch (dir) {
		case SignalFace.LEFT_ARROW:
			g.drawString("<-", offset+textOffset, sizeY-offset);
			break;
		case SignalFace.RIGHT_ARROW:
			g.drawString("->", offset+textOffset, sizeX-offset);
			break;
		// Any direction other than the two arrow codes still paints the disc but draws no arrow
		// and only logs an error.
		default:
			System.err.println("ArrowLight: invalid direction specified:" + dir);
		}
	}		
}
