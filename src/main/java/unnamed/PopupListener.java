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
     * @param list the popup list
     */
    public void entryChosen(Node list) {
        combo.select(((BaseList) list).getSelectedIndex());
        combo.showPopup(false);
    }
}
