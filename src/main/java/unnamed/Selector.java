package unnamed;

public abstract class Selector implements Handler {
  
  public Node first;
  public Node second;

  /**
   * Sets both nodes of this selector and notifies each one that is {@link Focusable}.
   * @param first the first node;
   * @param second the second node.
   */
  public final void setEndpoints (final Node first, final Node second) {
    // Null nodes are stored without any notice. Only Focusable nodes get onFocus, and clear sends
    // no notice.
    this.first = first;
    this.second = second;
    if (first instanceof Focusable) {
      ((Focusable) first).onFocus();
    }
    if (second instanceof Focusable) {
      ((Focusable) second).onFocus();
    }
  }
  
  public void onEnter () {
  }
  
  /**
   * Tells whether this selector is ready.
   */
  public abstract boolean isReady();
  
  public void clear () {
    this.first = null;
    this.second = null;
  }

  public Selector configure (final boolean immediately) {
    return this;
  }

  public abstract void paint ( Widget widget );
}
