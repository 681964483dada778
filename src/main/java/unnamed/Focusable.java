package unnamed;

/**
 * A container whose children a {@link BorderLayout} places in its bounds. Its focus goes on to
 * the centre child.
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
        Node center = layout.get(BorderLayout.CENTER);
        if (center != null) {
            center.setFocused(true);
        }
    }

    void onBlur() {
        Node center = layout.get(BorderLayout.CENTER);
        if (center != null) {
            center.setFocused(false);
        }
    }

    public Dimension getPreferredSize() {
        return layout.getPreferredSize();
    }

    /**
     * Paints the background of its style, then the children laid out in its bounds.
     */
    public void paint(Widget g) {
        super.paint(g);
        layout.layout(x, y, width, height);
        String[] places = { BorderLayout.NORTH, BorderLayout.CENTER, BorderLayout.SOUTH };
        for (int i = 0; i < places.length; i++) {
            Node child = layout.get(places[i]);
            if (child != null) {
                child.paint(g);
            }
        }
        dirty = false;
    }
}
