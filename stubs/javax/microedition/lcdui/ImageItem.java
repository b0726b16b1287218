/*
 * Stand-in for the MIDP porting layer's javax.microedition.lcdui.ImageItem (not in this
 * repository): an image with a label, a layout and a text to show when the image cannot be.
 */
package javax.microedition.lcdui;

public class ImageItem extends Item {
	private Image image;
	private final int layout;
	private final String altText;

	public ImageItem(String label, Image img, int layout, String altText) {
		super(label);
		this.image = img;
		this.layout = layout;
		this.altText = altText;
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image img) {
		image = img;
		changed();
	}

	public int getLayout() {
		return layout;
	}

	public String getAltText() {
		return altText;
	}
}
