/*
 * Menu entry that gives each key code to its IntHandler callback before the inherited MenuItem key
 * handling runs.
 */
package unnamed;

final class ChoiceItem extends MenuItem {

  ChoiceItem (final String text, final IntHandler callback) {
    super(text);
    this.callback = callback;
  }
  
  private final IntHandler callback;

  public final void onKeyEvent(int keyCode) {
    this.callback.onKey(keyCode);
    super.onKeyEvent(keyCode);
  }

}
