package unnamed;

/**
 * Told when a cell of a grid is selected.
 */
public interface Cell {

    void cellSelected(int column, int row);
}
