/*
 * Stand-in for the MIDP porting layer's javax.microedition.lcdui.ItemStateListener (not in this
 * repository): told when the user changes an item of a Form.
 */
package javax.microedition.lcdui;

public interface ItemStateListener {
	void itemStateChanged(Item item);
}
