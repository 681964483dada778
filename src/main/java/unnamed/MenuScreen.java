package unnamed;

/**
 * The look of a menu: its rows are measured with the margin added above and below, so they
 * stand further apart and are easier to pick.
 */
public class MenuScreen extends Screen {

    public Dimension measure(Node node) {
        Dimension size = super.measure(node);
        return new Dimension(size.width, size.height + 2 * Display.margin);
    }
}
