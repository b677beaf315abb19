/*
 * Wraps a TextItem and exposes its data as the value, its text, and its focus. The four-argument
 * constructor uses text as the label, clears the hint, sets index -1 and stores userData as the
 * item's data, which getValue later returns.
 */
package unnamed;

public class InputModel {

	protected TextItem field;

	public InputModel() {
		this.field = new TextItem();		
	}

	public InputModel(int targetId, String text,String hint, Object userData) {
		this.field = new TextItem();
		this.field.setIndex(-1);
		this.field.setLabel(text);
		this.field.setHint(null);
		this.field.setData(userData);		
	}

	public final Object getValue() {
		return this.field.getData();
	}

	public final String getText() {
		return this.field.getText();
	}

	public final boolean isFocused() {
		return this.field.isFocused();
	}

	public final void clearFocus() {
		this.field.clearFocus();
	}
}
