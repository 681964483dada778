/*
 * Menu entry that, on the FIRE action, switches a question's selection between its expected value
 * and 0, then passes every key on to the menu screen and to the inherited handling.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

final class ToggleItem extends MenuItem {

  private final UserRecord question;
  private final int expected;
  private final MnemonicScreen menu;
  
  ToggleItem(final UserRecord question, final int expected, final MnemonicScreen menu) {
    super();
    this.question = question;
    this.expected = expected;
    this.menu = menu;
  }

  public final void onKeyEvent(int keyCode) {
    int action = App.getInstance().getGameAction(keyCode);
    // Fire sets the selection to expected, or back to 0 if it already equals expected.
    if (action == Canvas.FIRE) {
      // Example: with expected 3, a selection of 1 becomes 3, and a later FIRE resets it to 0.
      if (this.question.selected != this.expected) {
        this.question.selected = this.expected;
      } else {
        this.question.selected = 0;
      }
    }
    
    // This runs after the selection has changed, so the screen sees the new value.
    this.menu.onKey(keyCode);
    super.onKeyEvent(keyCode);
  }

}
