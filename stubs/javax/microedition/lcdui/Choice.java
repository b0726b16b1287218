/*
 * Stand-in for the MIDP porting layer's javax.microedition.lcdui.Choice (not in this
 * repository): a list of strings (with optional images) of which some are selected.
 */
package javax.microedition.lcdui;

public interface Choice {
	int EXCLUSIVE = 1;
	int MULTIPLE = 2;
	int IMPLICIT = 3;
	int POPUP = 4;

	int append(String stringPart, Image imagePart);

	String getString(int elementNum);

	Image getImage(int elementNum);

	int getSelectedIndex();

	void setSelectedIndex(int elementNum, boolean selected);

	boolean isSelected(int elementNum);

	int size();
}
