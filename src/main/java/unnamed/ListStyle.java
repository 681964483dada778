package unnamed;

/**
 * The look of a list with its rows: their height and the background of the selected one.
 */
public class ListStyle extends Style {

    int rowHeight = -1;
    int highlight = -1;

    /**
     * Takes over every property that is set in the given style. Focusability is the list's own
     * and is not copied.
     */
    void merge(ListStyle from) {
        if (from.background >= 0) {
            background = from.background;
        }
        if (from.borderColor >= 0) {
            borderColor = from.borderColor;
        }
        if (from.borderWidth >= 0) {
            borderWidth = from.borderWidth;
        }
        if (from.rowHeight >= 0) {
            rowHeight = from.rowHeight;
        }
        if (from.highlight >= 0) {
            highlight = from.highlight;
        }
    }
}
