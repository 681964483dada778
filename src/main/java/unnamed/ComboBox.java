/*
 * A single-row list whose choices open in a popup. The first showPopup call builds a ListPopup
 * inside a Focusable panel, places it below or above the box, and registers the list as a layer
 * handler while it is shown. Once the list exists, style and popup-enabled changes are forwarded
 * to it. refreshEnabled calls showPopup with the negation of enabled.
 */
package unnamed;

public final class ComboBox extends BaseList {

    private Focusable popup;
    private BaseList list;
    private PopupController popupController;

    public ComboBox() {
        this(new ListStyle());
    }

    private ComboBox(ListStyle style) {
        super(style);
        setName("ComboBox");
        this.style.setFocusable(false);
        editable = false;
        dirty = false;
        rows = 1;
    }

    final void onLayoutChanged() {
    }

    public final void select(int index) {
        super.selectIndex(index, false);
    }

    /**
     * The animated flag is ignored, so selection always goes through the superclass without
     * animation.
     */
    public final void selectIndex(int index, boolean animated) {
        super.selectIndex(index, false);
    }

    public final void applyStyle(ListStyle o) {
        super.applyStyle(o);

        if (list != null) {
            list.applyStyle(o);
        }
    }

    public final void showPopup(boolean show) {
        super.setVisible(show);

        // The popup, its list and the controller are created only on the first call; later calls
        // just reapply the current style and border style to the list.
        if (popupController == null) {
            Layer popupLayer = this.getLayer();

            BaseList listPopup = new ListPopup(this, borderStyle);
            listPopup.setPopupEnabled(this.isFocusable());
            listPopup.rows = rows;
            listPopup.applyStyle(style);
            listPopup.select(Director.getInstance().get("ComboBoxPopup"));

            list = listPopup;
            list.addListener(new PopupListener(this));

            Focusable popup = new Focusable(new BorderLayout());
            popup.setFocusable(false);
            popup.add("Center", list);

            this.popup = popup;
            popupController = new PopupController(popupLayer, this.popup);
        } else {
            list.applyStyle(style);
            list.applyStyle(borderStyle);
        }

        // The default placement is directly below the box, with the height capped by the layer
        // space left below and by the popup's preferred height.
        int y = getY() + getHeight();
        int height = Math.min(getLayer().getHeight() - y,
                popup.getPreferredSize().height);

        // Not enough room below: open the popup above the combo box instead
        if (getLayer().getHeight() - y < list.getPreferredSize(true).height * 3) {
            // The height becomes three times the list's preferred height. For example, a preferred
            // height of 20 gives a 60-pixel popup whose bottom sits at the box's top.
            height = list.getPreferredSize(true).height * 3;
            y = getY() - height;
        }

        popup.setHeight(height);
        popup.setWidth(getWidth());
        popup.setY(y);
        popup.setX(getX());
        popup.visible = true;

        // The popup background takes the box's colour at full alpha, with no shape, margin or
        // border.
        Fill fill = popup.getFill();
        fill.setColor(getColor());
        fill.setAlpha(255);
        fill.setShape(null);
        fill.setMargin(0, 0, 0, 0);
        fill.setBorder(0, 0, 0, 0);

        popup.refresh();
        popupController.setVisible(show);

        // Only a focusable box hands key handling to the list. The list is added as a handler on
        // show and removed on hide, and on show the current selection is selected again with
        // animation.
        if (isFocusable()) {
            if (show) {
                getLayer().addHandler(list);
                list.selectIndex(list.getSelectedIndex(), true);
            } else {
                getLayer().removeHandler(list);
            }
        }
    }

    public final void setPopupEnabled(boolean enabled) {
        super.setPopupEnabled(enabled);

        if (list != null) {
            list.setPopupEnabled(enabled);
        }
    }

    protected final void refreshEnabled() {
        this.showPopup(!enabled);
    }

    /**
     * Calling showPopup again recomputes the popup's placement for the new size.
     */
    public final void onResize(int width, int height) {
        if (popupShown) {
            showPopup(true);
        }
    }

    public final void paintList(Widget widget) {
        Director.getInstance().getScreen().attach(widget, this);
    }

    protected final Dimension measure() {
        return Director.getInstance().getScreen().measure(this);
    }
}
