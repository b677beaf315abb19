package unnamed;

/**
 * A type of soft-keyboard. A soft keyboard emulates a hardware keyboard, but
 * events are injected into the canvas instead of the native keyboard.
 * 
 */
public final class KeyboardPanel extends BasePanel implements KeyboardListener,
		ActionListener {
	/**
	 * Keys per row; the sum, 61, matches the size of keys and the layout in handleEvent depends on
	 * these counts.
	 */
	private static int[] rowSizes = new int[] { 14, 14, 13, 12, 8 };

	private ToggleKey shiftKey;
	private ToggleKey rightShiftKey;
	private String layoutName;
	private Widget[] keys = new Widget[61];

	/**
	 * Constructs a new Keyboard.
	 * 
	 * @param canvas
	 *            the canvas
	 * @param name
	 *            the layout name
	 * @param content
	 *            the character content
	 */
	public KeyboardPanel(BaseCanvas canvas, String name, String[] content) {
		super(canvas);

		layoutName = name;

		// content[0] holds the unshifted characters and content[1] the shifted ones, indexed by
		// character key number.
		char[][] chars = new char[content.length][];
		for (int i = 0; i < content.length; i++) {
			chars[i] = content[i].toCharArray();
		}

		// first row
		for (int i = 0; i < 13; i++) {
			keys[i] = createCharKey(keys[i], i, chars);
		}
		int row = 13;
		keys[row] = createKey(keys[row], "Bksp", "Bksp", -8, -8, true,
				false);

		// second row
		row++;
		keys[row] = createKey(keys[row], "Tab", "Tab", 32, 32, true, false);

		for (int i = 0; i < 13; i++) {
			keys[row + 1 + i] = createCharKey(keys[row + 1 + i], i + 13, chars);
		}

		// third row
		row += 14;
		keys[row] = createKey(keys[row], "Caps", "Caps", 0, 0, true, true);

		for (int i = 0; i < 11; i++) {
			keys[row + 1 + i] = createCharKey(keys[row + 1 + i], i + 26, chars);
		}

		row += 12;
		keys[row] = createKey(keys[row], "Enter", "Enter", -10, -10, true,
				false);

		// fourth row
		keys[row + 1] = shiftKey = (ToggleKey) (createKey(keys[row + 1],
				"Shift", "Shift", 0, 0, true, true));

		for (int i = 0; i < 10; i++) {
			keys[row + 2 + i] = createCharKey(keys[row + 2 + i], i + 37, chars);
		}

		keys[row + 12] = rightShiftKey = (ToggleKey) (createKey(keys[row + 12],
				"Shift", "Shift", 0, 0, true, true));

		// fifth row
		row += 13;
		keys[row] = createKey(keys[row], "Ctrl", "Ctrl", 0, 0, true, false);

		keys[row + 1] = createKey(keys[row + 1], "Fn", "Fn", 0, 0, true, false);

		keys[row + 2] = createKey(keys[row + 2], "Alt", "Alt", 0, 0, true,
				false);

		keys[row + 3] = createKey(keys[row + 3], "Space", "Space", 0, ' ',
				true, false);

		keys[row + 4] = createKey(keys[row + 4], "\u2191", "\u2191", 0, -1,
				true, false);

		keys[row + 5] = createKey(keys[row + 5], "\u2193", "\u2193", 0, -2,
				true, false);

		keys[row + 6] = createKey(keys[row + 6], "\u2190", "\u2190", 0, -3,
				true, false);

		keys[row + 7] = createKey(keys[row + 7], "\u2192", "\u2192", 0, -4,
				true, false);

		// Every slot must be filled by now, since each key is added and given this panel as
		// handler.
		for (int i = 0; i < keys.length; i++) {
			addChild(keys[i]);
			keys[i].setListener(this);
		}

		setPanel(RootPanel.EMPTY);
	}

	/**
	 * Creates a button for the specified character array.
	 * 
	 * @param button the button to use if not empty
	 * @param index the character array start index
	 * @param chars the character array
	 * @return the widget
	 */
	private Widget createCharKey(Widget button, int index, char[][] chars) {
		// Both content strings must be at least index + 1 characters long.
		final char c0 = chars[0][index];
		final char c1 = chars[1][index];

		return createKey(button, new String(new char[] {c0}),
				new String(new char[] {c1}), c0, c1, false, false);
	}

	/**
	 * Creates a keyboard button.
	 * 
	 * @param button the button to use if not empty
	 * @param label0 the label when unshifted
	 * @param label1 the label when shifted
	 * @param code0 the unshifted character code
	 * @param code1 the shifted character code
	 * @param focusable true if focusable
	 * @param toggle true if a toggle button
	 * @return the widget
	 */
	private Widget createKey(Widget button, String label0, String label1,
			int code0, int code1, boolean focusable, boolean toggle) {
		if (toggle) {
			ToggleKey key = (button == null) ? (new ToggleKey(label0, false))
					: ((ToggleKey) button);

			if (focusable) {
				Drawable background = getResourceLoader()
						.getDrawable("KEYBOARD-CONTROL");
				key.setNormalDrawable((background == null) ? (RootPanel.EMPTY)
						: (background));

				Drawable backgroundPressed = getResourceLoader()
						.getDrawable("KEYBOARD-CONTROL-DOWN");
				key.setPressedDrawable((backgroundPressed == null) ? (RootPanel.EMPTY)
						: (backgroundPressed));
			} else {
				Drawable background = getResourceLoader()
						.getDrawable("KEYBOARD");
				key.setNormalDrawable((background == null) ? (RootPanel.EMPTY)
						: (background));
				Drawable backgroundPressed = getResourceLoader()
						.getDrawable("KEYBOARD-DOWN");
				key.setPressedDrawable((backgroundPressed == null) ? (RootPanel.EMPTY)
						: (backgroundPressed));
			}

			return key;
		} else {
			Key key = (button == null) ? (new Key(label0, label1, code0, code1))
					: ((Key) button);

			if (focusable) {
				Drawable background = getResourceLoader()
						.getDrawable("KEYBOARD-CONTROL");
				key.setNormalDrawable((background == null) ? (RootPanel.EMPTY)
						: (background));

				Drawable backgroundPressed = getResourceLoader()
						.getDrawable("KEYBOARD-CONTROL-DOWN");
				key.setPressedDrawable((backgroundPressed == null) ? (RootPanel.EMPTY)
						: (backgroundPressed));
			} else {
				Drawable background = getResourceLoader()
						.getDrawable("KEYBOARD");
				key.setNormalDrawable((background == null) ? (RootPanel.EMPTY)
						: (background));
				Drawable backgroundPressed = getResourceLoader()
						.getDrawable("KEYBOARD-DOWN");
				key.setPressedDrawable((backgroundPressed == null) ? (RootPanel.EMPTY)
						: (backgroundPressed));
			}

			return key;
		}
	}

	public void onKeyPressed(Object source, int value) {
		if (source instanceof Key) {
			Key key = (Key) (source);

			getCanvas().dispatchKey(value, key.getCode(), true);

			// Shift is released after any key press, so it applies to one key only.
			if (shiftKey.isOn()) {
				shiftKey.setOn(false);
			}
		}
	}

	/**
	 * The keyboard is never mirrored.
	 * 
	 * @return false
	 */
	public boolean isMirrored() {
		return false;
	}

	/**
	 * Gets the preferred height for the specified width.
	 * 
	 * @param width
	 *            the available width
	 * @return the preferred height
	 */
	public int getPreferredHeight(int width) {
		Insets insets = getInsets();

		// Fifteen key widths span a row and five rows stack, so a 300 wide area with no insets
		// gives keys of 20 and a height of 100.
		int keyWidth = (width - insets.left - insets.right) / 15;
		return keyWidth * 5;
	}

	public void handleEvent(int type, Object param) {
		switch (type) {
		case 8:
			Rect bounds = getBounds();

			final int contentWidth = bounds.getWidth();
			final int contentX = bounds.getX();
			final int keyWidth = contentWidth / 15;
			final int keyHeight = bounds.getHeight() / 5;

			// The first key of each row absorbs the row's stagger and the last key fills to the
			// right edge.
			int x = contentX + keyWidth;
			int y = bounds.getY();
			int j = 0;
			int index = 0;

			for (int i = 0; i < 4; i++, j = index + 1) {
				index = j + rowSizes[i] - 1;

				keys[j].setBounds(contentX, y, x - contentX, keyHeight);

				for (int k = 1 + j; k < index; k++) {
					keys[k].setBounds(x, y, keyWidth, keyHeight);
					x += keyWidth;
				}

				keys[index].setBounds(x, y, contentWidth - x, keyHeight);

				// Each next row starts half a key width right of the previous row's second key.
				x = keys[j + 1].getArea().getX() + (keyWidth / 2);
				y += keyHeight;
			}

			// On the last row the four arrow keys are placed right to left from the right edge.
			x = contentX + contentWidth - keyWidth;

			for (int i = 7; i >= 4; i--) {
				keys[j + i].setBounds(x, y, keyWidth, keyHeight);
				x -= keyWidth;
			}

			x = contentX;
			// Ctrl, Fn and Alt take the width of the Tab key, so this depends on the second row
			// being laid out first.
			final int buttonWidth = keys[14].getWidth();

			for (int i = 0; i < 3; i++) {
				keys[j + i].setBounds(x, y, buttonWidth, keyHeight);
				x += buttonWidth;
			}

			// Space fills the gap up to the first arrow key.
			keys[j + 3].setBounds(x, y,
					keys[j + 4].getArea().getX() - x, keyHeight);
			break;
		}
	}

	/**
	 * Gets the layout name.
	 * 
	 * @return the layout name
	 */
	public String getLayoutName() {
		return layoutName;
	}

	/**
	 * Whichever shift key changed, the other is set to match before shifted labels are updated.
	 */
	public void onCommand(ToggleEvent event) {
		if (shiftKey.equals(event.getSource())) {
			rightShiftKey.setOn(shiftKey.isOn());
		} else if (rightShiftKey.equals(event.getSource())) {
			shiftKey.setOn(rightShiftKey.isOn());
		}

		final boolean shifted = shiftKey.isOn();

		for (int i = 0; i < keys.length; i++) {
			if (keys[i] instanceof Key) {
				((Key) (keys[i])).setShifted(shifted);
			}
		}
	}

}
