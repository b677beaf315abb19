package unnamed;

/**
 * Button of a form or list row: the label placed as the Graphics anchors say (LEFT or RIGHT, TOP
 * or VCENTER), after its icon.
 */
public class Button extends SoftButton {

	public Button(String label, int align, int valign) {
		super(label);
		setAlign(align);
		this.valign = valign;
	}
}
