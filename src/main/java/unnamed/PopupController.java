package unnamed;

/**
 * Shows a popup container over a layer: while shown it is one of the layer's handlers, painted
 * over the body, and holds the focus, which it passes on to its centre child.
 */
public final class PopupController implements Handler {

    private final Layer layer;
    private final Focusable popup;
    private boolean shown;

    /**
     * The popup belongs to the layer from now on, so its refreshes repaint the layer.
     */
    public PopupController(Layer layer, Focusable popup) {
        this.layer = layer;
        this.popup = popup;
        popup.parent = layer;
    }

    public void setVisible(boolean show) {
        if (show != shown) {
            shown = show;
            if (show) {
                layer.addHandler(this);
            } else {
                layer.removeHandler(this);
            }
        }
        popup.setFocused(show);
        layer.repaint();
    }

    /**
     * True while the shown popup has changed since it was last painted.
     */
    public boolean isReady() {
        return shown && popup.dirty;
    }

    /**
     * Paints the popup. Its position is in the layer's body, so it follows the body's scrolling.
     */
    public void process(Widget g) {
        if (popup.visible) {
            int dy = layer.scrollY;
            g.move(0, -dy);
            popup.paint(g);
            g.move(0, dy);
        }
    }
}
