package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The pages of a PagedViewer, one image each, made from the image names when turned to. */
public final class PageSource {
	private final String[] names;
	private int index;

	public PageSource(String[] names) {
		this.names = names;
	}

	/** The page after the current one, or null at the end. */
	public Widget getNextPage() {
		return (index < names.length) ? new Page(names[index++]) : null;
	}

	/** The page before the current one, or null at the first. */
	public Widget getPreviousPage() {
		return (index > 1) ? new Page(names[--index - 1]) : null;
	}

	public int getPageCount() {
		return names.length;
	}

	public int getCurrentIndex() {
		return index;
	}

	/** An image centred on the page; a missing image leaves the page empty. */
	private static final class Page extends Widget {
		private Image image;

		Page(String name) {
			try {
				image = Image.createImage(name);
			} catch (Exception e) {
				System.out.println("Image not found: " + name);
			}
		}

		protected void paint(Graphics g) {
			if (image != null) {
				g.drawImage(image, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
			}
		}
	}
}
