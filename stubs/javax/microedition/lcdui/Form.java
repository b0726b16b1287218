/*
 * Stand-in for the MIDP porting layer's javax.microedition.lcdui.Form (not in this repository):
 * a screen of items, in order. The host reads them with size()/get(i) and builds views for them.
 */
package javax.microedition.lcdui;

import java.util.Vector;

public class Form extends Displayable {
	private final Vector<Item> items = new Vector<Item>();
	private ItemStateListener itemListener;

	public Form(String title) {
		setTitle(title);
	}

	/** Adds item at the end and returns its index; an item belongs to one form at a time. */
	public int append(Item item) {
		synchronized (items) {
			if (item.owner != null) {
				throw new IllegalStateException("item already in a form");
			}
			item.owner = this;
			items.addElement(item);
			changed(null);
			return items.size() - 1;
		}
	}

	public int append(String str) {
		return append(new StringItem(null, str));
	}

	public int append(Image img) {
		return append(new ImageItem(null, img, Item.LAYOUT_DEFAULT, null));
	}

	public Item get(int itemNum) {
		return items.elementAt(itemNum);
	}

	public int size() {
		return items.size();
	}

	public void delete(int itemNum) {
		synchronized (items) {
			items.elementAt(itemNum).owner = null;
			items.removeElementAt(itemNum);
			changed(null);
		}
	}

	public void deleteAll() {
		synchronized (items) {
			for (int i = 0; i < items.size(); i++) {
				items.elementAt(i).owner = null;
			}
			items.removeAllElements();
			changed(null);
		}
	}

	public void setItemStateListener(ItemStateListener l) {
		itemListener = l;
	}

	void itemStateChanged(Item item) {
		ItemStateListener l = itemListener;
		if (l != null) {
			l.itemStateChanged(item);
		}
	}
}
