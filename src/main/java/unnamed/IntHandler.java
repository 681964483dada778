package unnamed;

/**
 * Gets the key codes that the items of a screen receive.
 */
public interface IntHandler {

  void onKey ( int keyCode );
}
