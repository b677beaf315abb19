package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Callback interface which is called when a new image has been completely
 * loaded.
 * 
 */
public interface ImageCallback {

	/**
	 * Callback, which is called when a new image has been loaded.
	 * 
	 * @param image image that has been loaded
	 * @param url image url.
	 */
	void onImageLoaded(Image image, String url);
}
