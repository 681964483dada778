package unnamed;

/**
 * The look and feel: it paints and measures the nodes handed to it, gives fills the theme's
 * defaults and draws shapes on the title bar of the layer showing.
 */
public class Screen {

    /** The title bar colour, which fills without a background of their own take. */
    private static final int TITLE_COLOR = 0x000000;

    /** The theme's defaults: a property set here fills what a fill leaves unset. */
    private final Fill base = new Fill();
    /** The widget last painted with, which shapes are drawn with. */
    private Widget widget;

    public Screen() {
        base.setColor(TITLE_COLOR);
    }

    /**
     * Paints the node; a check box also gets its box on the right, ticked when checked.
     */
    public void attach(Widget widget, Node node) {
        this.widget = widget;
        node.paint(widget);
        if (node instanceof CheckBox) {
            int size = Display.font.getHeight() - 4;
            int left = node.x + node.width - size - 4;
            int top = node.y + (node.height - size) / 2;
            widget.setColor(0x000000);
            widget.strokeRect(left, top, size, size);
            if (((CheckBox) node).isChecked()) {
                widget.drawLine(left + 2, top + size / 2, left + size / 2, top + size - 2);
                widget.drawLine(left + size / 2, top + size - 2, left + size - 2, top + 2);
            }
        }
    }

    public Dimension measure(Node node) {
        return node.getPreferredSize();
    }

    public Fill createFill() {
        Fill fill = new Fill();
        apply(fill);
        return fill;
    }

    /**
     * Copies the theme's defaults into each property the fill leaves unset.
     */
    public void apply(Fill fill) {
        Fill.applyDefaults(fill, base);
    }

    /**
     * @return this screen, which draws shapes on the title bar
     */
    public Screen getPainter() {
        return this;
    }

    /**
     * Draws the shape over the title bar of the layer showing, in the bar's style with the
     * theme's defaults. Before anything was painted through this screen, it draws on the phone
     * screen directly.
     */
    public void draw(TileShape shape) {
        Node bar = getStatusBar();
        if (bar == null) {
            return;
        }
        if (widget == null) {
            widget = new Widget(App.getInstance().getScreen().getGraphics());
        }
        apply(bar.getFill());
        shape.draw(widget, bar);
    }

    /**
     * @return the title bar of the layer showing, or null while none is
     */
    public Node getStatusBar() {
        Layer layer = App.getInstance().getLayer();
        return layer == null ? null : layer.getTitleBar();
    }
}
