package unnamed;

/**
 * Gives a list the node to paint behind each item, and an optional node painted over all of them.
 */
public interface Background {

    /**
     * Returns the node to paint for the item at index, styled for selected or not.
     */
    Node paintBackground(Object item, int index, boolean selected);

    /**
     * Returns the node painted over the list, or null for none.
     */
    Node getOverlay();
}
