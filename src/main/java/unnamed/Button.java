package unnamed;

/** Button of a form or list row. */
public class Button extends SoftButton {

	public Button(String label, int align, int valign) {
		super(label);
		setAlign(align);
		// The vertical alignment is set straight on the inherited field.
		this.valign = valign;
	}
}
