/*
 * Canvas that sends every key, pointer, resize and visibility callback to a static InputHandler
 * method, passing along the owner given at construction. It adds no handling of its own, and it
 * reuses a single Graphics object for drawing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

final class GameScreen extends GameCanvas {

  private final InputHandler owner;
  private Graphics graphics;

  GameScreen (final InputHandler owner) {
    // Passing false keeps the normal key event delivery, so keyPressed and keyReleased below are
    // still called.
    super(false);
    this.owner = owner;
  }
  
  public final Graphics getGraphics () {
    // GameCanvas returns a new Graphics on each call, so the first one is cached and every later
    // call reuses it.
    if (this.graphics == null) {
      this.graphics = super.getGraphics();
    }
    return this.graphics;
  }
  
  protected final void keyPressed(final int keyCode) {
    InputHandler.onKeyPressed(this.owner, keyCode);
  }

  protected final void keyReleased(final int keyCode) {
    InputHandler.onKeyReleased(this.owner, keyCode);
  }

  protected final void pointerDragged(final int x, final int y) {
    InputHandler.onPointerDragged(this.owner, x, y);
  }

  protected final void pointerPressed(final int x, final int y) {
    InputHandler.onPointerPressed(this.owner, x, y);
  }

  protected final void pointerReleased(final int x, final int y) {
    InputHandler.onPointerReleased(this.owner, x, y);
  }

  protected final void sizeChanged(final int w, final int h) {
    InputHandler.onSizeChanged(this.owner, w, h);
  }

  protected final void hideNotify() {
    InputHandler.onHideNotify(this.owner);
  }

  protected final void showNotify() {
    InputHandler.onShowNotify(this.owner);
  }

}
