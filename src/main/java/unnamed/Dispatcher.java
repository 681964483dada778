package unnamed;

/**
 * Hands an event to a list of listeners. As an object it is the listener list of a button
 * (items is then a Keyed[]), and, with items and args set, the call an {@link ArgsDispatch} makes
 * later on the main thread.
 */
final class Dispatcher {

    /**
     * The listeners: a Keyed[], Entry[], Cell[], Marker[] or StyleListener[].
     */
    Object items;
    /**
     * What the listeners get: an Event, a Node, an int[] of two values, or an Object[] of
     * property name and Fill.
     */
    Object args;

    /**
     * Adds a listener at the end. The array is replaced, not changed, so a dispatch already
     * handed on keeps the listeners it had.
     */
    final void add(Keyed listener) {
        Keyed[] old = items instanceof Keyed[] ? (Keyed[]) items : new Keyed[0];
        Keyed[] grown = new Keyed[old.length + 1];
        System.arraycopy(old, 0, grown, 0, old.length);
        grown[old.length] = listener;
        items = grown;
    }

    /**
     * Gives the event to the added listeners in order, until one consumes it.
     */
    final void dispatch(Event event) {
        if (items instanceof Keyed[]) {
            dispatch((Keyed[]) items, event);
        }
    }

    static void dispatch(Keyed[] listeners, Event event) {
        for (int i = 0; i < listeners.length && !event.consumed; i++) {
            listeners[i].accept(event);
        }
    }

    static void dispatch(Entry[] listeners, Node entry) {
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].entryChosen(entry);
        }
    }

    static void dispatch(Cell[] listeners, int column, int row) {
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].cellSelected(column, row);
        }
    }

    static void dispatch(Marker[] listeners, int index, int marked) {
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].itemMarked(index, marked);
        }
    }

    static void dispatch(StyleListener[] listeners, String property, Fill source) {
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].applyProperty(property, source);
        }
    }
}
