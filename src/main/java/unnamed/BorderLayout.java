package unnamed;

/**
 * Lays out up to three nodes: "North" along the top and "South" along the bottom at their
 * preferred heights, "Center" in the space left between them.
 */
public class BorderLayout {

    public static final String NORTH = "North";
    public static final String CENTER = "Center";
    public static final String SOUTH = "South";

    private Node north;
    private Node center;
    private Node south;

    /**
     * An unknown constraint is taken as "Center".
     */
    void add(String constraint, Node child) {
        if (NORTH.equals(constraint)) {
            north = child;
        } else if (SOUTH.equals(constraint)) {
            south = child;
        } else {
            center = child;
        }
    }

    Node get(String constraint) {
        return NORTH.equals(constraint) ? north : SOUTH.equals(constraint) ? south : center;
    }

    /**
     * The widest child's width and the children's heights added up.
     */
    Dimension getPreferredSize() {
        Dimension size = new Dimension();
        Node[] children = { north, center, south };
        for (int i = 0; i < children.length; i++) {
            if (children[i] != null) {
                Dimension d = children[i].getPreferredSize();
                size.width = Math.max(size.width, d.width);
                size.height += d.height;
            }
        }
        return size;
    }

    void layout(int x, int y, int width, int height) {
        int top = y;
        int bottom = y + height;
        if (north != null) {
            int h = Math.min(north.getPreferredSize().height, height);
            place(north, x, top, width, h);
            top += h;
        }
        if (south != null) {
            int h = Math.min(south.getPreferredSize().height, bottom - top);
            bottom -= h;
            place(south, x, bottom, width, h);
        }
        if (center != null) {
            place(center, x, top, width, bottom - top);
        }
    }

    private static void place(Node node, int x, int y, int width, int height) {
        node.setX(x);
        node.setY(y);
        node.setWidth(width);
        node.setHeight(height);
    }
}
