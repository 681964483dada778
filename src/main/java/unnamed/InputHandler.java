/*
 * Passes the phone's input on to the layer of the App. The key, pointer and size callbacks wrap
 * their work in a Runnable that is posted as a DeferredCall, so the layer handles it later rather
 * than in the callback. The one state the handler keeps across pointer calls is pointerY, which
 * press sets and each drag updates. editText swaps in the phone's TextBox and stores the target
 * item and the screen that was showing; its InputListener reaches both through the static getters.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * Takes the phone's input to the toolkit's main thread: keys, pointer and screen changes from the
 * {@link GameScreen}, and text typed in the phone's own editor for an input item.
 */
public final class InputHandler {

  private static final Command OK = new Command ( "OK", Command.OK, 1 );
  private static final Command CANCEL = new Command ( "Cancel", Command.CANCEL, 1 );

  private TextBox textBox;
  private Displayable previousScreen;
  private MenuItem keyTarget;
  private int pointerY;
  /** While the screen is hidden nothing is painted on it. */
  boolean hidden;

  /**
   * Every posted task is tagged with the LISTENER kind.
   */
  private static void post ( final Runnable task ) {
    App.getInstance ().post ( new DeferredCall ( task, DeferredCall.LISTENER ) );
  }

  static void onKeyPressed ( final InputHandler handler, final int keyCode ) {
    post ( new Runnable () {

      public void run () {
        App.getInstance ().getLayer ().onKeyEvent ( keyCode );
      }
    } );
  }

  static void onKeyReleased ( final InputHandler handler, final int keyCode ) {
    post ( new Runnable () {

      public void run () {
        App.getInstance ().getLayer ().onKeyRelease ( keyCode );
      }
    } );
  }

  static void onPointerPressed ( final InputHandler handler, final int x, final int y ) {
    // Stored at press time, so the first drag measures its distance from the press point.
    handler.pointerY = y;
    post ( new Runnable () {

      public void run () {
        App.getInstance ().getLayer ().onPointer ( x, y, true );
      }
    } );
  }

  static void onPointerReleased ( final InputHandler handler, final int x, final int y ) {
    post ( new Runnable () {

      public void run () {
        App.getInstance ().getLayer ().onPointer ( x, y, false );
      }
    } );
  }

  /**
   * Dragging scrolls the layer by the distance moved.
   */
  static void onPointerDragged ( final InputHandler handler, final int x, final int y ) {
    // Last y minus new y: a drag from y 100 to 90 adds 10 to scrollY. pointerY is updated before
    // posting, so each drag adds only its own step.
    final int distance = handler.pointerY - y;
    handler.pointerY = y;
    post ( new Runnable () {

      public void run () {
        Layer layer = App.getInstance ().getLayer ();
        layer.scrollY += distance;
        layer.refresh ();
      }
    } );
  }

  static void onSizeChanged ( final InputHandler handler, final int width, final int height ) {
    post ( new Runnable () {

      public void run () {
        Layer layer = App.getInstance ().getLayer ();
        // Nothing is shown again when no layer is set yet.
        if ( layer != null ) {
          App.getInstance ().show ( layer, true );
        }
      }
    } );
  }

  static void onHideNotify ( final InputHandler handler ) {
    // Only the flag changes here; showing the screen again also asks the App for a repaint.
    handler.hidden = true;
  }

  static void onShowNotify ( final InputHandler handler ) {
    handler.hidden = false;
    App.getInstance ().repaint ();
  }

  /**
   * Opens the phone's editor on the item's text; InputListener brings the answer back.
   */
  static void editText ( final MenuItem item ) {
    InputHandler handler = App.getInstance ().getInput ();
    // The title is "Enter text" when the item has no label; the box starts with the item's text
    // and takes up to 256 characters of any kind.
    TextBox box = new TextBox ( item.label == null ? "Enter text" : item.label, item.getText (), 256,
        javax.microedition.lcdui.TextField.ANY );
    box.addCommand ( OK );
    box.addCommand ( CANCEL );
    box.setCommandListener ( new InputListener ( handler ) );
    // Stored before the display switches, so the listener can return to the old screen and hand
    // the typed text to the item.
    handler.keyTarget = item;
    handler.previousScreen = App.getInstance ().getScreen ();
    handler.textBox = box;
    getDisplay ().setCurrent ( box );
  }

  static TextBox getTextBox ( final InputHandler handler ) {
    return handler.textBox;
  }

  static void setTextBox ( final InputHandler handler, final TextBox box ) {
    handler.textBox = box;
  }

  static javax.microedition.lcdui.Display getDisplay () {
    return javax.microedition.lcdui.Display.getDisplay ( com.m.mobisys.apps.Vocabol.instance );
  }

  static Displayable getPreviousScreen ( final InputHandler handler ) {
    return handler.previousScreen;
  }

  static Command getOkCommand () {
    return OK;
  }

  static Object getKeyTarget ( final InputHandler handler ) {
    return handler.keyTarget;
  }

  /**
   * The same item as getKeyTarget, typed as a Node.
   */
  static Node getFocusable ( final InputHandler handler ) {
    return handler.keyTarget;
  }
}
