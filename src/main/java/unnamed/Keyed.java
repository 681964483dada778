package unnamed;

/**
 * Takes command events, such as a button press; it may set event.consumed to stop the others.
 */
public interface Keyed {

    void accept(Event event);
}
