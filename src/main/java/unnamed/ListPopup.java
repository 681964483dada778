package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * The list a {@link ComboBox} opens: it shows the combo box's entries, starts on its selection
 * each time it gains focus, and closes on Left, Right or a soft key without choosing.
 */
public final class ListPopup extends BaseList {

    private final ComboBox owner;

    public ListPopup(ComboBox owner, ListStyle borderStyle) {
        super(new ListStyle());
        this.owner = owner;
        entries = owner.entries;
        applyStyle(borderStyle);
    }

    /**
     * A style given here (the theme's "ComboBoxPopup") becomes the popup's look; anything else
     * is an entry.
     */
    public void select(Object entry) {
        if (entry instanceof ListStyle) {
            applyStyle((ListStyle) entry);
        } else {
            super.select(entry);
        }
    }

    void onFocus() {
        selectIndex(owner.getSelectedIndex(), false);
    }

    public void onKeyEvent(int keyCode) {
        int action = App.getInstance().getGameAction(keyCode);
        if (keyCode == Layer.SOFT_LEFT || keyCode == Layer.SOFT_RIGHT || action == Canvas.LEFT || action == Canvas.RIGHT) {
            owner.showPopup(false);
        } else {
            super.onKeyEvent(keyCode);
        }
    }
}
