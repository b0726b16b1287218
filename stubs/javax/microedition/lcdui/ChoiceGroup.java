/*
 * Stand-in for the MIDP porting layer's javax.microedition.lcdui.ChoiceGroup (not in this
 * repository): choices in a Form. An EXCLUSIVE or POPUP group always has one element selected
 * once it has any; a MULTIPLE group has any number.
 */
package javax.microedition.lcdui;

import java.util.BitSet;
import java.util.Vector;

public class ChoiceGroup extends Item implements Choice {
	private final int choiceType;
	private final Vector<String> strings = new Vector<String>();
	private final Vector<Image> images = new Vector<Image>();
	private final BitSet selected = new BitSet();

	public ChoiceGroup(String label, int choiceType) {
		this(label, choiceType, new String[0], null);
	}

	public ChoiceGroup(String label, int choiceType, String[] stringElements, Image[] imageElements) {
		super(label);
		if (choiceType != EXCLUSIVE && choiceType != MULTIPLE && choiceType != POPUP) {
			throw new IllegalArgumentException("choice type " + choiceType);
		}
		if (imageElements != null && imageElements.length != stringElements.length) {
			throw new IllegalArgumentException("images and strings differ in number");
		}
		this.choiceType = choiceType;
		for (int i = 0; i < stringElements.length; i++) {
			append(stringElements[i], imageElements == null ? null : imageElements[i]);
		}
	}

	public int getChoiceType() {
		return choiceType;
	}

	public synchronized int append(String stringPart, Image imagePart) {
		if (stringPart == null) {
			throw new NullPointerException();
		}
		strings.addElement(stringPart);
		images.addElement(imagePart);
		int n = strings.size() - 1;
		if (n == 0 && choiceType != MULTIPLE) {
			selected.set(0);
		}
		changed();
		return n;
	}

	public String getString(int elementNum) {
		return strings.elementAt(elementNum);
	}

	public Image getImage(int elementNum) {
		return images.elementAt(elementNum);
	}

	/** The selected element of an EXCLUSIVE or POPUP group; -1 when empty or MULTIPLE. */
	public synchronized int getSelectedIndex() {
		return choiceType == MULTIPLE ? -1 : selected.nextSetBit(0);
	}

	/** In an EXCLUSIVE or POPUP group selecting one element deselects the others; false is ignored there. */
	public synchronized void setSelectedIndex(int elementNum, boolean select) {
		if (elementNum < 0 || elementNum >= strings.size()) {
			throw new IndexOutOfBoundsException("element " + elementNum);
		}
		if (choiceType == MULTIPLE) {
			selected.set(elementNum, select);
		} else if (select) {
			selected.clear();
			selected.set(elementNum);
		} else {
			return;
		}
		changed();
	}

	public synchronized boolean isSelected(int elementNum) {
		if (elementNum < 0 || elementNum >= strings.size()) {
			throw new IndexOutOfBoundsException("element " + elementNum);
		}
		return selected.get(elementNum);
	}

	public int size() {
		return strings.size();
	}
}
