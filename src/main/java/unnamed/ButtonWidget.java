/*
 * A focusable text item used as a button, whose mode field tracks released (0), pressed (1) and
 * focused (2) states. FIRE key, pointer and click input move mode through enterPressState and
 * enterNormalState, which repaint and, on release while focused, fire the action. getTarget and
 * getTileShape read mode to pick the image and shape drawn, and getPressStyle builds the press
 * style lazily. fireAction sends an Event to the listeners added through addListener. With an
 * attached source, it also hands the source to the layer as a command when no listener consumes
 * the event.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public class ButtonWidget extends TextItem {

    private Dispatcher listenerList = new Dispatcher();
    /**
     * Starts at 2, as after focus. onBlur sets 0 and enterPressState sets 1.
     */
    private int mode = 2;
    /**
     * Both default to the constructor's image, so the button looks the same in every mode until
     * they are replaced.
     */
    public Bitmap pressedImage;
    public Bitmap releasedImage;
    private Token attachedSource;
    private Fill pressStyle;

    public ButtonWidget() {
        this("");
    }

    public ButtonWidget(String label) {
        this(label, (Bitmap) null);
    }

    public ButtonWidget(String text, Bitmap image) {
        super(text);
        setLabel("Button");
        setFocusable(true);
        setImage(image);
        this.pressedImage = image;
        this.releasedImage = image;
    }

    final void onBlur() {
        super.onBlur();
        this.mode = 0;
    }

    final void onFocus() {
        super.onFocus();
        this.mode = 2;
    }

    public final void addListener(Keyed listener) {
        this.listenerList.add(listener);
    }

    /**
     * Mode 0 prefers releasedImage and mode 1 prefers pressedImage, each falling back to image
     * when null. Mode 2 always returns image, and any other mode returns null.
     */
    public final Bitmap getTarget() {
        Bitmap image = null;
        switch (this.mode) {
            case 0:
                image = this.releasedImage;
                if (image == null) {
                    image = this.image;
                }
                break;
            case 1:
                image = this.pressedImage;
                if (image == null) {
                    image = this.image;
                }
                break;
            case 2:
                image = this.image;
                break;
        }
        return image;
    }

    /**
     * With attachedSource set, listeners get an Event on that source, and only an unconsumed event
     * goes on to the layer's dispatchCommand. Without a layer nothing further happens. Otherwise
     * the Event names this button.
     */
    void fireAction() {
        super.fireAction();
        if (this.attachedSource != null) {
            Event event = new Event(this.attachedSource);
            this.listenerList.dispatch(event);
            if (!event.consumed) {
                Layer layer = getLayer();
                if (layer != null) {
                    layer.dispatchCommand(this.attachedSource);
                }
            }
            return;
        }
        this.listenerList.dispatch(new Event(this));
    }

    /**
     * Presses on an unfocused button are ignored, so mode and image change only while focused.
     */
    final void enterPressState() {
        if (this.focused) {
            this.mode = 1;
            requestRepaint();
        }
    }

    /**
     * Ignored unless focused. A release leaves mode at 0, not 2, so getTarget returns
     * releasedImage until focus is gained again. This is the only place the action fires.
     */
    void enterNormalState() {
        if (this.focused) {
            this.mode = 0;
            requestRepaint();
            fireAction();
        }
    }

    public void onKeyEvent(int keyCode) {
        if (App.getInstance().getGameAction(keyCode) == Canvas.FIRE) {
            enterPressState();
        }
    }

    public final void onKeyRelease(int keyCode) {
        if (App.getInstance().getGameAction(keyCode) == Canvas.FIRE) {
            enterNormalState();
        }
    }

    public final void onKeyRepeat(int keyCode) {
    }

    /**
     * A click runs press then release, so mode ends at 0 and the action fires once, if the button
     * is focused.
     */
    protected final void onClick() {
        enterPressState();
        enterNormalState();
    }

    protected final boolean isInteractive() {
        return true;
    }

    public final void onPointerPressed(int x, int y) {
        enterPressState();
    }

    public final void onPointerReleased(int x, int y) {
        enterNormalState();
    }

    public void process(Widget widget) {
        Director.getInstance().getScreen().attach(widget, this);
    }

    protected Dimension createPeer() {
        return Director.getInstance().getScreen().measure(this);
    }

    /**
     * With alpha support the default shape is used except while pressed, when the press style's
     * shape is advanced with next. Without alpha the press style's shape is always used.
     */
    protected final TileShape getTileShape() {
        TileShape shape;
        if (Fill.supportsAlpha()) {
            if (this.mode != 1) {
                return super.getTileShape();
            }
            shape = getPressStyle().getShape().next();
        } else {
            shape = getPressStyle().getShape();
        }
        return shape;
    }

    /**
     * style must be non-null, since attach is called on it. The previous style is detached first.
     */
    public final void setPressStyle(Fill style) {
        if (this.pressStyle != null) {
            this.pressStyle.detach(this);
        }
        this.pressStyle = style;
        this.pressStyle.attach(this);
        if (this.pressStyle.getPainter() == null) {
            this.pressStyle.setPainter(new TilePainter(this));
        }
        setDirty(true);
        update();
    }

    public final Fill getPressStyle() {
        if (this.mode == 1) {
            // The press style is built lazily on the first press
            if (this.pressStyle == null) {
                // With alpha, a copy of the base style takes the loaded press background and
                // border, then fills any missing values from the base. Without alpha, the loaded
                // press style is used as is.
                if (Fill.supportsAlpha()) {
                    this.pressStyle = new Fill(getBaseStyle());
                    Fill loaded = Director.getInstance().loadStyle(getSkinKey(), "press");
                    this.pressStyle.setBackground(loaded.getBackground(), true);
                    this.pressStyle.setBorder(loaded.getBorder(), true);
                    Fill.applyDefaults(this.pressStyle, getBaseStyle());
                    this.pressStyle.attach(this);
                    if (this.pressStyle.getPainter() == null) {
                        this.pressStyle.setPainter(new TilePainter(this));
                    }
                } else {
                    this.pressStyle = Director.getInstance().loadStyle(getSkinKey(), "press");
                    this.pressStyle.attach(this);
                    if (this.pressStyle.getPainter() == null) {
                        this.pressStyle.setPainter(new TilePainter(this));
                    }
                }
            }
            return this.pressStyle;
        }
        return super.getPressStyle();
    }
}
