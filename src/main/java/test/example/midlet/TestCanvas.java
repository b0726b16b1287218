/*
 * Full-screen MIDP canvas that, while its run loop executes on a thread, repaints about every 50
 * ms, clearing the screen to black and drawing white text at the top-left; keyPressed records the
 * latest key code.
 */
package test.example.midlet;

import com.belteria.app.ucweb.PipActivity;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TestCanvas extends Canvas implements Runnable,
		CommandListener
{
	public static final Font FONT = Font.getFont(0, 0, 0);
	public static final int FONT_HEIGHT = FONT.getHeight();
	public Graphics g;
	
	/**
	 * Static, so every instance shares the last key code written by keyPressed.
	 */
	private static int gKey = 0;
	
	public TestCanvas() {
		setFullScreenMode(true);
	}
	
	protected void pointerDragged(int x, int y) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void keyPressed(int keyCode) {
		gKey = keyCode;

	}

	protected void keyReleased(int keyCode) {
		
	}
	
	boolean isRunning = true;
	public void run() {
		while (isRunning) {
			try {
				repaint();
				// Blocks until the queued paint completes, so each frame finishes before the
				// sleep, capping drawing near 20 frames per second.
				serviceRepaints();
				Thread.sleep(50);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
	}
	
	protected void paint(Graphics g) {
		// The Graphics handed in to this paint call is kept and used for the drawing below
		this.g = g;
		
		// Fonts are compared by reference, so setFont runs only when another Font object is
		// current.
		if(this.g.getFont()!=FONT) {
			this.g.setFont(FONT);
		}
		
		// MIDP setColor ignores the top byte, so this is black and the next colour is white.
		this.g.setColor(0xff000000);
		this.g.fillRect(0, 0, PipActivity.displayWidth, PipActivity.displayHeight);
		this.g.setColor(0xffffffff);
		this.g.drawString("Hello!!", 0, 0, 0);
	}
	

	@Override
	public void commandAction(Command command, Displayable displayable) {
		
	}
}
