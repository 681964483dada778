/*
 * A label with an optional Bitmap payload and an int rank. Two tokens are equal only if they have
 * the same runtime class, equal labels, the same payload object and the same rank.
 */
package unnamed;

public class Token
        implements Keyed {
    boolean enabled = true;
    public Bitmap payload;
    String label;
    int rank;

    public Token(String label) {
        this.label = label;
    }

    public Token(String label, Bitmap payload) {
        this.label = label;
        this.payload = payload;
    }

    public Token(String label, int rank) {
        this.label = label;
        this.rank = rank;
    }

    public String toString() {
        return label;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof Token)) return false;
        // A null label on the other token matches only a null label here, so equals never calls a
        // method on null.
        if (((Token) obj).label == null) {
            if (obj.getClass() != this.getClass() || label != null
                    || ((Token) obj).payload != payload || ((Token) obj).rank != rank)
                return false;
        } else {
            if (obj.getClass() != this.getClass() ||
                    !((Token) obj).label.equals(label) || ((Token) obj).payload != payload
                    || ((Token) obj).rank != rank)
                return false;
        }
        return true;
    }

    public int hashCode() {
        // Uses only the class and the rank, so tokens that are equal under equals always get the
        // same hash.
        return getClass().hashCode() + rank;
    }

    /**
     * Does nothing with the event.
     */
    public void accept(Event event) {
    }
}
