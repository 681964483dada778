package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * A modal dialog: show puts it over the screen and returns once one of its buttons is pressed,
 * with the screen that was showing back. On the main thread it keeps handling input meanwhile;
 * another thread waits for it.
 */
public class Alert extends Layer {

  private Token result;
  private boolean ready;
  private final DeferredCall closed = new DeferredCall ( null, DeferredCall.SILENT );

  private Alert ( final String title ) {
    setTitle ( title );
  }

  /**
   * Shows the text with one button and waits for it.
   */
  public static void show ( final String title, final String text, final String button, final Bitmap icon ) {
    Alert alert = new Alert ( title );
    TextItem message = new TextItem ( text );
    message.setImage ( icon );
    alert.append ( message );
    alert.addCommand ( new Token ( button ) );
    alert.open ();
  }

  /**
   * Shows the field with the given buttons and waits for one.
   * 
   * @return the button pressed.
   */
  public static Token show ( final String title, final TextField field, final Token[] buttons ) {
    Alert alert = new Alert ( title );
    alert.append ( field );
    for ( int i = 0; i < buttons.length; i++ ) {
      alert.addCommand ( buttons[i] );
    }
    alert.open ();
    return alert.result;
  }

  public boolean isReady () {
    return this.ready;
  }

  private void open () {
    App app = App.getInstance ();
    Layer previous = app.getLayer ();
    app.callAndWait ( new DeferredCall ( this, null, true ) );
    this.ready = true;
    if ( app.isMainThread () ) {
      while ( !this.closed.finished ) {
        app.step ();
      }
    } else {
      this.closed.run ();
    }
    app.callAndWait ( new DeferredCall ( previous, null, true ) );
  }

  /**
   * Fire on anything but an input box presses the first button.
   */
  public void onKeyEvent ( final int keyCode ) {
    if ( App.getInstance ().getGameAction ( keyCode ) == Canvas.FIRE && !( getFocusTarget () instanceof MenuItem ) ) {
      dispatchCommand ( (Token) getCommands ().elementAt ( 0 ) );
    } else {
      super.onKeyEvent ( keyCode );
    }
  }

  /**
   * A button closes the dialog with its token as the result.
   */
  public void dispatchCommand ( final Token command ) {
    this.result = command;
    synchronized ( App.lock ) {
      this.closed.finished = true;
      App.lock.notifyAll ();
    }
  }
}
