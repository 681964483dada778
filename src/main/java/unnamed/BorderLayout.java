package unnamed;

/**
 * Lays out the node added as "Center" over the whole of its container's bounds. The combo box's
 * popup adds its list there; no other place is used.
 */
public class BorderLayout {

    private Node center;

    /**
     * Any constraint is taken as "Center".
     */
    void add(String constraint, Node child) {
        center = child;
    }

    Node getCenter() {
        return center;
    }

    /**
     * The centre child's size.
     */
    Dimension getPreferredSize() {
        Dimension size = new Dimension();
        if (center != null) {
            Dimension d = center.getPreferredSize();
            size.width = d.width;
            size.height = d.height;
        }
        return size;
    }

    void layout(int x, int y, int width, int height) {
        if (center != null) {
            center.setX(x);
            center.setY(y);
            center.setWidth(width);
            center.setHeight(height);
        }
    }
}
