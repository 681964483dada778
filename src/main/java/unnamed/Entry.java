package unnamed;

/**
 * Told when an entry of a list is chosen.
 */
public interface Entry {

    void entryChosen(Node entry);
}
