package unnamed;

/**
 * Focusable button whose image and press style follow mode. Mode starts at 2 and returns to 2 on
 * focus, is 1 during a press, and is 0 after blur or after a release. The action fires on release,
 * never on press.
 */
public class ButtonWidget extends TextItem {

    private Dispatcher listenerList = new Dispatcher();
    private int mode = 2;
    public Bitmap initialTarget;
    public Bitmap currentTarget;
    private Token attachedSource;
    private Fill pressAction;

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
        this.initialTarget = image;
        this.currentTarget = image;
    }

    final void onBlur() {
        super.onBlur();
        this.mode = 0;
    }

    final void onFocus() {
        super.onFocus();
        this.mode = 2;
    }

    public final void addListener(Keyed l) {
        this.listenerList.add(l);
    }

    /**
     * Mode 0 prefers currentTarget and mode 1 prefers initialTarget, each falling back to image
     * when null. Mode 2 always returns image, and any other mode returns null.
     */
    public final Bitmap getTarget() {
        Bitmap bitmap;
        Bitmap image = null;
        switch (this.mode) {
            case 0:
                bitmap = this.currentTarget;
                if (bitmap == null) {
                    bitmap = this.image;
                }
                image = bitmap;
                break;
            case 1:
                bitmap = this.initialTarget;
                if (bitmap == null) {
                    bitmap = this.image;
                }
                image = bitmap;
                break;
            case 2:
                image = this.image;
                break;
        }
        return image;
    }

    /**
     * With an attached source, listeners get an event for that source. Unless one of them consumes
     * it, the source's commands then go to the layer, when there is one. Without a source,
     * listeners get an event for this button.
     */
    void fireAction() {
        super.fireAction();
        if (this.attachedSource != null) {
            Event event = new Event(this.attachedSource);
            this.listenerList.dispatch(event);
            if (!event.consumed) {
                Layer shared = getLayer();
                if (shared != null) {
                    shared.attachCommands(this.attachedSource);
                    return;
                }
                return;
            }
            return;
        }
        this.listenerList.dispatch(new Event(this));
    }

    final void enterPressState() {
        if (this.focused) {
            this.mode = 1;
            requestRepaint();
        }
    }

    /**
     * Ignored unless focused. A release leaves mode at 0, not 2, so getTarget returns
     * currentTarget until focus is gained again. This is the only place the action fires.
     */
    void enterNormalState() {
        if (this.focused) {
            this.mode = 0;
            requestRepaint();
            fireAction();
        }
    }

    public void onKeyEvent(int keyCode) {
        if (App.getInstance().getGameAction(keyCode) == 8) {
            enterPressState();
        }
    }

    public final void onKeyRelease(int keyCode) {
        if (App.getInstance().getGameAction(keyCode) == 8) {
            enterNormalState();
        }
    }

    public final void onKeyRepeat(int keyCode) {
    }

    /**
     * Runs a full press and release so a click fires the action once. It does nothing when
     * unfocused.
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

    public void process(Widget event) {
        Director.getInstance().getScreen().attach(event, this);
    }

    protected Dimension createPeer() {
        return Director.getInstance().getScreen().measure(this);
    }

    /**
     * Without alpha support the press style's shape is used in every mode. With alpha, only mode 1
     * uses the next shape of the press style, and other modes use the inherited shape.
     */
    protected final TileShape getTileShape() {
        TileShape shape;
        if (Fill.supportsAlpha()) {
            if (this.mode != 1) {
                return super.getTileShape();
            }
            shape = getPressAction().getShape().next();
        } else {
            shape = getPressAction().getShape();
        }
        return shape;
    }

    /**
     * style must not be null. The old style is detached before the new one is attached, and a
     * painter is supplied when the style has none.
     */
    public final void setPressAction(Fill style) {
        if (this.pressAction != null) {
            this.pressAction.detach(this);
        }
        this.pressAction = style;
        this.pressAction.attach(this);
        if (this.pressAction.getPainter() == null) {
            this.pressAction.setPainter(new TilePainter(this));
        }
        setDirty(true);
        update();
    }

    /**
     * Only mode 1 builds or returns this widget's own press style. Other modes get the inherited
     * one.
     */
    public final Fill getPressAction() {
        if (this.mode == 1) {
            // The press style is built lazily on the first press
            if (this.pressAction == null) {
                if (Fill.supportsAlpha()) {
                    // With alpha, the press background and border are laid over a copy of the base
                    // style, and anything still unset is filled from the base style.
                    this.pressAction = new Fill(getBaseStyle());
                    Fill dm = Director.getInstance().loadStyle(getSkinKey(), "press");
                    this.pressAction.setBackground(dm.getBackground(), true);
                    this.pressAction.setBorder(dm.getBorder(), true);
                    Fill.applyDefaults(this.pressAction, getBaseStyle());
                    this.pressAction.attach(this);
                    if (this.pressAction.getPainter() == null) {
                        this.pressAction.setPainter(new TilePainter(this));
                    }
                } else {
                    // Without alpha, the loaded press style is used as it stands.
                    this.pressAction = Director.getInstance().loadStyle(getSkinKey(), "press");
                    this.pressAction.attach(this);
                    if (this.pressAction.getPainter() == null) {
                        this.pressAction.setPainter(new TilePainter(this));
                    }
                }
            }
            return this.pressAction;
        }
        return super.getPressAction();
    }
}
