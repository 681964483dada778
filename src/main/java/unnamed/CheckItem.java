/*
 * Check box entry that passes each key event to the menu screen first, then to the inherited check
 * box handling.
 */
package unnamed;

final class CheckItem extends CheckBox {

  private final MnemonicScreen menu;
  
  CheckItem(MnemonicScreen screen, String text, final MnemonicScreen menu) {
    super(text);
    this.menu = menu;
  }

  public final void onKeyEvent(int keyCode) {
    this.menu.onKey(keyCode);
    super.onKeyEvent(keyCode);
  }
   
}
