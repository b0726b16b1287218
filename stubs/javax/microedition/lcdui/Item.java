/*
 * Stand-in for the MIDP porting layer's javax.microedition.lcdui.Item (not in this repository).
 */
package javax.microedition.lcdui;

public abstract class Item {
	private String label;

	Item(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
