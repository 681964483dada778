/*
 * Menu entry that hands each key event to the given screen's onKey first, then to the inherited
 * MenuItem handling.
 */
package unnamed;

final class ActionItem extends MenuItem {

  private final MnemonicScreen menu;
  
  ActionItem(final MnemonicScreen owner, final MnemonicScreen menu) {
    super();
    this.menu = menu;
  }

  public final void onKeyEvent(int keyCode) {
    this.menu.onKey(keyCode);
    super.onKeyEvent(keyCode);
  }

}
