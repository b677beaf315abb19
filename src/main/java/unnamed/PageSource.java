package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The pages of a PagedViewer, one image each, made from the image names when turned to. */
public final class PageSource {
	private final String[] names;
	/**
	 * index is the 1-based number of the current page, or 0 before the first getNextPage.
	 */
	private int index;

	public PageSource(String[] names) {
		this.names = names;
	}

	/** The page after the current one, or null at the end. */
	public Widget getNextPage() {
		// Shows names[index] as page index + 1 and then advances. Index 0 gives page 1 from
		// names[0].
		return (index < names.length) ? new Page(names[index], ++index) : null;
	}

	/** The page before the current one, or null at the first. */
	public Widget getPreviousPage() {
		// Steps back one and shows names[index - 1]. Index 3 gives page 2 from names[1].
		return (index > 1) ? new Page(names[--index - 1], index) : null;
	}

	public int getPageCount() {
		return names.length;
	}

	public int getCurrentIndex() {
		return index;
	}

	/** The page in view when a slide ends: turning goes on from it. */
	public void setCurrentPage(Widget page) {
		// Only Pages made by this source fit the cast.
		index = ((Page) page).number;
	}

	/** An image centred on the page; a missing image leaves the page empty. */
	private static final class Page extends Widget {
		private Image image;
		private final int number;

		Page(String name, int number) {
			this.number = number;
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
