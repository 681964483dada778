package unnamed;

/**
 * The look of a list. A colour or size of -1 is unset: it is taken from another style applied
 * over it, or else from the theme.
 */
public class Style {

    /** Whether the rows take the selection; a box without it shows only the chosen entry. */
    boolean focusable = true;
    int background = -1;
    int borderColor = -1;
    int borderWidth = -1;

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }
}
