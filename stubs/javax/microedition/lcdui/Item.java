/*
 * Stand-in for the MIDP porting layer's javax.microedition.lcdui.Item (not in this repository):
 * something a Form holds. A change to an item is reported to the display listener of the form
 * that shows it; the host reports a user's change with notifyStateChanged().
 */
package javax.microedition.lcdui;

public abstract class Item {
	public static final int LAYOUT_DEFAULT = 0;

	private String label;
	/** The form that holds this item, or null. */
	Form owner;

	Item(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
		changed();
	}

	/** Tells the ItemStateListener of the form that holds this item that the user changed it. */
	public void notifyStateChanged() {
		Form f = owner;
		if (f != null) {
			f.itemStateChanged(this);
		}
	}

	/** Tells the display that shows this item's form that the item changed. */
	void changed() {
		Form f = owner;
		if (f != null) {
			f.changed(this);
		}
	}
}
