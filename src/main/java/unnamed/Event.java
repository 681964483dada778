package unnamed;

/**
 * What a command, a button or a list row sends to its listeners. A listener that handles it may
 * set consumed so that no other does.
 */
public class Event {

  private final Object source;
  public boolean consumed;

  public Event ( final Object source ) {
    this.source = source;
  }

  /**
   * @return the command this event carries, or null when its source is not one.
   */
  public Token getCommand () {
    return this.source instanceof Token ? (Token) this.source : null;
  }
}
