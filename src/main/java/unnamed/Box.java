package unnamed;

/**
 * A rectangle: its top-left corner and its size.
 */
public final class Box {

    public int x;
    public int y;
    public Dimension size;

    public Box(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.size = new Dimension(width, height);
    }
}
