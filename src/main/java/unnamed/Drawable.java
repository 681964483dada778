package unnamed;

/**
 * Something that paints itself into a box of a widget.
 */
public interface Drawable {

    void paint(Widget g, Box box);
}
