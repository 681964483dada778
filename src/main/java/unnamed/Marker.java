package unnamed;

/**
 * Told when the mark of a list item changes; marked is 1 when it is set and 0 when it is cleared.
 */
public interface Marker {

    void itemMarked(int index, int marked);
}
