package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * A list of entries (shown with toString) with one selected. When its style's rows are focusable,
 * Up and Down move the selection and Fire tells the listeners that the selected entry was chosen;
 * otherwise it is a box that shows the selected entry and Fire opens or closes its popup. As a
 * {@link Handler} it can be laid over a layer, which then gives it the keys and paints it.
 */
public class BaseList extends Node implements Handler {

    /** Space between a row's edge and its text, in pixels. */
    private static final int PAD = 3;
    /** How long the highlight takes to move to a newly selected row, in milliseconds. */
    private static final int MOVE_TIME = 150;

    ListStyle style;
    ListStyle borderStyle;
    /** An editable box is drawn as a field to type into, without the popup arrow. */
    boolean editable;
    /** The rows shown at least: all a closed box shows. */
    int rows = 3;
    /** Whether the popup (or, for a plain list, the rows) is open. */
    boolean popupShown;

    Vector entries = new Vector();
    private int selected = -1;
    private int top;
    private boolean popupEnabled = true;
    private Entry[] listeners = new Entry[0];
    /** Moves the highlight, in pixels from the first row; null when it is at rest. */
    private Tween move;
    private int layerWidth;
    private int layerHeight;

    public BaseList(ListStyle style) {
        this.style = style;
        borderStyle = new ListStyle();
        borderStyle.borderWidth = 1;
        borderStyle.borderColor = 0x000000;
        setFocusable(true);
    }

    /**
     * Chooses the entry, adding it at the end when the list does not hold it yet.
     */
    public void select(Object entry) {
        if (entry == null) {
            return;
        }
        int index = entries.indexOf(entry);
        if (index < 0) {
            entries.addElement(entry);
            index = entries.size() - 1;
            onLayoutChanged();
        }
        selectIndex(index, false);
    }

    /**
     * Selects the row, kept within the entries, and scrolls it into view. Animated, the highlight
     * moves there from the row selected before.
     */
    public void selectIndex(int index, boolean animated) {
        int old = selected;
        selected = Math.max(Math.min(index, entries.size() - 1), entries.isEmpty() ? -1 : 0);
        if (animated && old >= 0 && selected >= 0 && old != selected) {
            move = Tween.ofEaseInOut(old * rowHeight(), selected * rowHeight(), MOVE_TIME);
            move.startTime = System.currentTimeMillis();
        } else {
            move = null;
        }
        showSelected();
        refresh();
    }

    public int getSelectedIndex() {
        return selected;
    }

    /**
     * Takes over the properties set in the given style.
     */
    public void applyStyle(ListStyle from) {
        style.merge(from);
        onLayoutChanged();
    }

    /**
     * Opens or closes the rows. A list keeps its own box on screen either way; only whether its
     * popup is open changes.
     */
    public void setVisible(boolean shown) {
        popupShown = shown;
        refresh();
    }

    /**
     * A list without a popup of its own opens its rows in place.
     */
    public void showPopup(boolean show) {
        setVisible(show);
    }

    /**
     * Whether Fire works on this list: choosing the selected row, or opening the popup.
     */
    public void setPopupEnabled(boolean enabled) {
        popupEnabled = enabled;
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        refreshEnabled();
    }

    /**
     * The listener is told, with this list, each time Fire chooses the selected entry.
     */
    public void addListener(Entry listener) {
        Entry[] grown = new Entry[listeners.length + 1];
        System.arraycopy(listeners, 0, grown, 0, listeners.length);
        grown[listeners.length] = listener;
        listeners = grown;
    }

    /**
     * @param oneRow true for the size of a single row, false for the rows the list shows: all
     *               entries (at least rows of them) when its rows are focusable, else rows.
     */
    public Dimension getPreferredSize(boolean oneRow) {
        int count = oneRow ? 1 : style.focusable ? Math.max(rows, entries.size()) : rows;
        int widest = 0;
        for (int i = 0; i < entries.size(); i++) {
            widest = Math.max(widest, Display.font.stringWidth(entries.elementAt(i).toString()));
        }
        int border = 2 * borderWidth();
        int arrow = style.focusable || editable ? 0 : rowHeight();
        return new Dimension(Math.max(width, widest + 2 * PAD + border + arrow), count * rowHeight() + border);
    }

    public Dimension getPreferredSize() {
        return getPreferredSize(false);
    }

    /**
     * Called when the entries or the style change: the list takes the size its look measures.
     */
    void onLayoutChanged() {
        Dimension size = measure();
        width = size.width;
        height = size.height;
        refresh();
    }

    /**
     * Called when the list is enabled or disabled: a disabled list is drawn greyed.
     */
    protected void refreshEnabled() {
        refresh();
    }

    /**
     * The size the look and feel gives this list.
     */
    protected Dimension measure() {
        return getPreferredSize(false);
    }

    /**
     * Called when the list is painted in a layer of a new size; keeps the selection in view.
     */
    public void onResize(int width, int height) {
        showSelected();
    }

    /**
     * Paints the list with the given widget.
     */
    public void paintList(Widget g) {
        paint(g);
    }

    /**
     * True while the highlight still moves, so the layer paints another frame.
     */
    public boolean isReady() {
        return move != null;
    }

    /**
     * Paints the list over its layer. Its position is in the layer's body, so it follows the
     * body's scrolling.
     */
    public void process(Widget g) {
        Layer layer = getLayer();
        int dy = layer == null ? 0 : layer.scrollY;
        g.move(0, -dy);
        paintList(g);
        g.move(0, dy);
    }

    public void onKeyEvent(int keyCode) {
        if (!enabled || !popupEnabled) {
            return;
        }
        int action = App.getInstance().getGameAction(keyCode);
        if (!style.focusable) {
            if (action == Canvas.FIRE) {
                showPopup(!popupShown);
            }
        } else if (action == Canvas.UP && selected > 0) {
            selectIndex(selected - 1, true);
        } else if (action == Canvas.DOWN && selected < entries.size() - 1) {
            selectIndex(selected + 1, true);
        } else if (action == Canvas.FIRE && selected >= 0) {
            Dispatcher.dispatch(listeners, this);
        }
    }

    public void paint(Widget g) {
        Layer layer = getLayer();
        if (layer != null && (layer.getWidth() != layerWidth || layer.getHeight() != layerHeight)) {
            layerWidth = layer.getWidth();
            layerHeight = layer.getHeight();
            onResize(layerWidth, layerHeight);
        }
        int background = style.background >= 0 ? style.background : editable ? 0xFFFFFF : -1;
        if (background >= 0) {
            g.setColor(background);
            g.fillRect(x, y, width, height);
        }
        if (style.focusable) {
            paintRows(g);
        } else {
            paintBox(g);
        }
        g.setColor(style.borderColor >= 0 ? style.borderColor : 0x000000);
        for (int i = 0; i < borderWidth(); i++) {
            g.drawRect(x + i, y + i, width - 1 - 2 * i, height - 1 - 2 * i);
        }
    }

    /**
     * The rows in view, the selected one on the highlight.
     */
    private void paintRows(Widget g) {
        showSelected();
        int rowHeight = rowHeight();
        int inner = borderWidth();
        int first = y + inner - top * rowHeight;
        if (selected >= 0) {
            int at = move == null ? selected * rowHeight : move.currentValue();
            if (move != null && move.isExpired()) {
                move = null;
            } else if (move != null) {
                refresh();
            }
            // On its way from a row scrolled out of view the highlight stays at the edge.
            int bottom = y + height - inner - rowHeight;
            g.setColor(style.highlight >= 0 ? style.highlight : ItemFactory.highlight);
            g.fillRect(x + inner, Math.max(y + inner, Math.min(first + at, bottom)), width - 2 * inner, rowHeight);
        }
        int count = Math.min(entries.size(), top + visibleRows());
        for (int i = top; i < count; i++) {
            g.setColor(!enabled ? 0x808080 : i == selected && move == null ? 0xFFFFFF : 0x000000);
            drawText(g, entries.elementAt(i).toString(), first + i * rowHeight, rowHeight);
        }
    }

    /**
     * The selected entry, and unless editable an arrow that points to where the popup opens.
     */
    private void paintBox(Widget g) {
        int rowHeight = rowHeight();
        g.setColor(enabled ? 0x000000 : 0x808080);
        if (selected >= 0) {
            drawText(g, entries.elementAt(selected).toString(), y + borderWidth(), rowHeight);
        }
        if (!editable) {
            int size = Math.max(4, rowHeight / 3);
            int left = x + width - borderWidth() - PAD - size;
            int middle = y + borderWidth() + rowHeight / 2;
            int tip = popupShown ? -size / 2 : size / 2;
            g.fillTriangle(left, middle - tip, left + size, middle - tip, left + size / 2, middle + tip);
        }
    }

    private void drawText(Widget g, String text, int rowTop, int rowHeight) {
        g.drawString(text, x + borderWidth() + PAD, rowTop + (rowHeight - Display.font.getHeight()) / 2);
    }

    /**
     * Scrolls the fewest rows that bring the selected one into view.
     */
    private void showSelected() {
        int visible = visibleRows();
        if (selected >= 0 && selected < top) {
            top = selected;
        } else if (selected >= top + visible) {
            top = selected - visible + 1;
        }
        top = Math.max(0, Math.min(top, entries.size() - visible));
    }

    private int visibleRows() {
        return Math.max(1, (height - 2 * borderWidth()) / rowHeight());
    }

    private int rowHeight() {
        return style.rowHeight >= 0 ? style.rowHeight : Display.font.getHeight() + 4;
    }

    /**
     * A closed box has a one-pixel frame unless its style sets another.
     */
    private int borderWidth() {
        return style.borderWidth >= 0 ? style.borderWidth : style.focusable ? 0 : 1;
    }
}
