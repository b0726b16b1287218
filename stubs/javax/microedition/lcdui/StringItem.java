/*
 * Stand-in for the MIDP porting layer's javax.microedition.lcdui.StringItem (not in this
 * repository): a label and a text that the user cannot edit.
 */
package javax.microedition.lcdui;

public class StringItem extends Item {
	private String text;

	public StringItem(String label, String text) {
		super(label);
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		changed();
	}
}
