/*
 * Full-screen canvas that passes painting, key, pointer, visibility and resize events to one
 * InputHandler, which holds the shown widgets. Each key is first routed to the handler, then,
 * while bindings are enabled, to a widget bound to the raw key code or, failing that, to its game
 * action. A pointer press lets the handler choose a target held in a shared PointerHandler; drags
 * and the release then go straight to that target, with coordinates shifted by the stored start
 * values.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class BaseCanvas extends Canvas {
	private boolean keysEnabled;
	private Hashtable keyBindings;
	private InputHandler inputHandler;
	private PointerHandler pointerState;

	public BaseCanvas() {
		this(true);
	}

	private BaseCanvas(boolean fullScreen) {
		this.inputHandler = new InputHandler(this);
		this.pointerState = new PointerHandler(this);
		this.keyBindings = new Hashtable();
		this.keysEnabled = true;
		this.setFullScreenMode(true);
		// The handler is sized to the canvas here, and again on every sizeChanged.
		this.inputHandler.setBounds(0, 0, super.getWidth(), super.getHeight());
	}

	public final void showWidget(Widget widget) {
		this.inputHandler.add(widget);
	}

	public final void showWidgetAt(Widget widget, int index) {
		// The index argument is not consulted; the widget always becomes the first child.
		this.inputHandler.insertChild(widget, 0);
	}

	public final void removeWidget(Widget widget) {
		this.inputHandler.removeChild(widget);
	}

	public void paint(Graphics graphics) {
		this.inputHandler.paintAll(graphics);
	}

	/**
	 * Event types used throughout are 1 press, 2 release and 3 repeat for keys, 4 press, 5 release
	 * and 7 drag for the pointer, and 9 show and 10 hide.
	 */
	public void keyPressed(int keyCode) {
		this.dispatchKey(1, keyCode, false);
	}

	public void keyReleased(int keyCode) {
		this.dispatchKey(2, keyCode, false);
	}

	public void keyRepeated(int keyCode) {
		this.dispatchKey(3, keyCode, false);
	}

	public final void dispatchKey(int type, int keyCode, boolean flag) {
		int gameAction;
		// With the flag set, fixed negative codes are mapped directly (for example -2 gives DOWN
		// and -10 gives FIRE), and any other code gives 0 instead of asking the canvas.
		if (flag) {
			switch (keyCode) {
			case -10:
				gameAction = FIRE;
				break;
			case -4:
				gameAction = RIGHT;
				break;
			case -3:
				gameAction = LEFT;
				break;
			case -2:
				gameAction = DOWN;
				break;
			case -1:
				gameAction = UP;
				break;
			default:
				gameAction = 0;
			}
		} else {
			gameAction = this.getGameAction(keyCode);
		}
		// The handler always sees the key, even when bindings are disabled.
		this.inputHandler.routeKey(type, keyCode, gameAction, flag);
		if (this.keysEnabled) {
			Widget widget;
			// Bindings keyed by the raw code win; otherwise one keyed by the game action catches
			// every key that maps to that action.
			if ((widget = (Widget) this.keyBindings.get(new Integer(keyCode))) == null) {
				widget = (Widget) this.keyBindings.get(new Integer(gameAction));
			}

			if (widget != null) {
				widget.handleAction(type, keyCode, gameAction, flag);
				return;
			}
		}

	}

	public void pointerPressed(int x, int y) {
		// A press that arrives while a target is still held releases that target first, so no
		// target misses its release.
		if (this.pointerState.target != null) {
			this.pointerReleased(x, y);
		}

		this.inputHandler.handlePointer(4, x, y, 0L, this.pointerState);
        // The start values become the press point minus whatever the handler left in them; for
        // example, a press at x 50 with 10 left gives 40, and a later drag at 60 is sent as 20.
        this.pointerState.startX = x - this.pointerState.startX;
        this.pointerState.startY = y - this.pointerState.startY;
	}

   public void pointerReleased(int x, int y) {
        if (this.pointerState.target != null) {
            this.pointerState.target.handlePointer(5,
                    x - this.pointerState.startX,
                    y - this.pointerState.startY, System.currentTimeMillis(),
                    null);
            // Clearing the target makes later drags be ignored until the next press.
            this.pointerState.target = null;
        }
    }

   public void pointerDragged(int x, int y) {
        if (this.pointerState.target != null) {
            this.pointerState.target.handlePointer(7,
                    x - this.pointerState.startX,
                    y - this.pointerState.startY, 0L, null);
        }
    }

	public void showNotify() {
		this.inputHandler.sendEvent(9, null);
	}

	public void hideNotify() {
		this.inputHandler.sendEvent(10, null);
	}

	public void sizeChanged(int width, int height) {
		this.inputHandler.setBounds(0, 0, width, height);
	}

	public final void setTheme(Theme theme) {
		this.inputHandler.setTheme(theme);
	}

	public final void setMode(int mode) {
		this.inputHandler.setMode(mode);
	}

	public final boolean isTouch() {
		return this.inputHandler.isTouchEnabled();
	}

	public final void disableKeys() {
		// This only stops the binding lookup; routeKey still runs for every key.
		this.keysEnabled = false;
	}

	public final void enableKeys() {
		this.keysEnabled = true;
	}
}
