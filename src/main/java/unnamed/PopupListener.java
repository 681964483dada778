package unnamed;

/**
 * Makes the entry chosen in a combo box's popup the combo box's selection and closes the popup.
 */
public final class PopupListener implements Entry {

    private final ComboBox combo;

    public PopupListener(ComboBox combo) {
        this.combo = combo;
    }

    /**
     * @param entry the popup list
     */
    public void entryChosen(Node entry) {
        combo.select(((BaseList) entry).getSelectedIndex());
        combo.showPopup(false);
    }
}
