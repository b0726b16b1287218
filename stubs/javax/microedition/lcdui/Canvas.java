/*
 * Stand-in for the MIDP porting layer's javax.microedition.lcdui.Canvas (not in this repository):
 * repaint() marks the canvas dirty and serviceRepaints() paints it into its screen image, a
 * Bitmap that the host activity shows; keys and touches come from the host through Display.
 */
package javax.microedition.lcdui;

public abstract class Canvas extends Displayable {
	public static final int UP = 1;
	public static final int LEFT = 2;
	public static final int RIGHT = 5;
	public static final int DOWN = 6;
	public static final int FIRE = 8;

	public static final int KEY_NUM0 = 48;
	public static final int KEY_NUM2 = 50;
	public static final int KEY_NUM4 = 52;
	public static final int KEY_NUM5 = 53;
	public static final int KEY_NUM6 = 54;
	public static final int KEY_NUM8 = 56;
	public static final int KEY_STAR = 42;
	public static final int KEY_POUND = 35;

	private Image screen;
	private boolean dirty;

	protected Canvas() {
	}

	public void setFullScreenMode(boolean mode) {
	}

	public void repaint() {
		synchronized (this) {
			dirty = true;
		}
	}

	/** Paints a pending repaint now, on the calling thread. */
	public void serviceRepaints() {
		synchronized (this) {
			if (!dirty) {
				return;
			}
			dirty = false;
			Image s = getScreen();
			paint(s.getGraphics());
		}
		changed(null);
	}

	/** The image the canvas paints into, the size of the screen. */
	public synchronized Image getScreen() {
		if (screen == null || screen.getWidth() != getWidth() || screen.getHeight() != getHeight()) {
			screen = Image.createImage(getWidth(), getHeight());
		}
		return screen;
	}

	/** The game action of a key: the number keys 2, 4, 6, 8, 5 and the arrow keys -1 to -5. */
	public int getGameAction(int keyCode) {
		switch (keyCode) {
		case KEY_NUM2:
		case -1:
			return UP;
		case KEY_NUM8:
		case -2:
			return DOWN;
		case KEY_NUM4:
		case -3:
			return LEFT;
		case KEY_NUM6:
		case -4:
			return RIGHT;
		case KEY_NUM5:
		case -5:
			return FIRE;
		default:
			return 0;
		}
	}

	protected abstract void paint(Graphics g);

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}
}
