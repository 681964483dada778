package unnamed;

/**
 * A container whose centre child a {@link BorderLayout} places in its bounds. Its focus goes on
 * to that child.
 */
public class Focusable extends Node {

    private final BorderLayout layout;

    public Focusable(BorderLayout layout) {
        this.layout = layout;
    }

    public void add(String constraint, Node child) {
        child.parent = this;
        layout.add(constraint, child);
        refresh();
    }

    /**
     * Lays the children out first, so the layer keeps the centre child's real place in view.
     */
    public void onFocus() {
        layout.layout(x, y, width, height);
        Node center = layout.getCenter();
        if (center != null) {
            center.setFocused(true);
        }
    }

    void onBlur() {
        Node center = layout.getCenter();
        if (center != null) {
            center.setFocused(false);
        }
    }

    public Dimension getPreferredSize() {
        return layout.getPreferredSize();
    }

    /**
     * Paints the background of its style, then the centre child laid out in its bounds.
     */
    public void paint(Widget g) {
        super.paint(g);
        layout.layout(x, y, width, height);
        Node center = layout.getCenter();
        if (center != null) {
            center.paint(g);
        }
        dirty = false;
    }
}
