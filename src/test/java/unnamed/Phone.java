package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.TextBox;

import com.m.mobisys.apps.Vocabol;

/**
 * Test helper: starts the real MIDlet under MicroEmulator's Headless host and drives it the way
 * a user does, through the keys, the soft-key commands and the phone's text editor.
 */
final class Phone {

  private Phone () {
  }

  /**
   * Starts the MIDlet with the given record store kind ("memory" or "file") and waits for the
   * first screen the timer opens (the main menu, or Reactivate).
   */
  static void start ( final String rms ) throws Exception {
    Vocabol.instance = null;
    org.microemu.app.Headless.main ( new String[] { "--rms", rms, "--appclassloader", "system", "--impl",
        "stubs.SmsRadio", "com.m.mobisys.apps.Vocabol" } );
    for ( int i = 0; i < 200; i++ ) {
      if ( Vocabol.instance != null && Vocabol.instance.dispatcher != null && Vocabol.instance.dispatcher.form != null
          && layer () == Vocabol.instance.dispatcher.form ) {
        idle ();
        return;
      }
      Thread.sleep ( 50 );
    }
    throw new IllegalStateException ( "the first screen never showed" );
  }

  /** Ends the program without its exit, so the next start finds fresh record stores. */
  static void stop () {
    Vocabol.instance.notifyDestroyed ();
  }

  /** The icon of a row of the list showing. */
  static Bitmap icon ( final int row ) {
    return ( (TextItem) rows ().get ( row ) ).image;
  }

  static Layer layer () {
    return App.getInstance ().getLayer ();
  }

  static String title () {
    return layer ().getTitle ();
  }

  /** The rows or items of the current form's body, or of the list in it on a list screen. */
  static ItemList rows () {
    ItemList body = layer ().getItems ();
    return body.items.size () > 0 && body.get ( 0 ) instanceof ItemList ? (ItemList) body.get ( 0 ) : body;
  }

  static String text ( final int row ) {
    return ( (TextItem) rows ().get ( row ) ).getText ();
  }

  /** Waits until the main thread has handled everything queued so far. */
  static void idle () {
    App.getInstance ().callAndWait ( new Runnable () {

      public void run () {
      }
    } );
  }

  /**
   * Runs the task on the main thread and returns when it finished or when it opened a dialog
   * that now waits for a button.
   */
  static void run ( final Runnable task ) throws InterruptedException {
    DeferredCall call = new DeferredCall ( task, DeferredCall.PLAIN );
    App.getInstance ().post ( call );
    for ( Layer shown = layer (); !call.finished && !( shown instanceof Alert && ( (Alert) shown ).isReady () ); shown = layer () ) {
      Thread.sleep ( 10 );
    }
    idle ();
  }

  /** Presses and releases a key, as the phone's screen passes them on. */
  static void key ( final int keyCode ) throws InterruptedException {
    InputHandler.onKeyPressed ( App.getInstance ().getInput (), keyCode );
    InputHandler.onKeyReleased ( App.getInstance ().getInput (), keyCode );
    run ( new Runnable () {

      public void run () {
      }
    } );
  }

  static int gameKey ( final int gameAction ) {
    return App.getInstance ().getScreen ().getKeyCode ( gameAction );
  }

  static void up () throws InterruptedException {
    key ( gameKey ( Canvas.UP ) );
  }

  static void down () throws InterruptedException {
    key ( gameKey ( Canvas.DOWN ) );
  }

  static void left () throws InterruptedException {
    key ( gameKey ( Canvas.LEFT ) );
  }

  static void right () throws InterruptedException {
    key ( gameKey ( Canvas.RIGHT ) );
  }

  static void fire () throws InterruptedException {
    key ( gameKey ( Canvas.FIRE ) );
  }

  /** Runs a command of the current form as its soft key or Options menu would. */
  static void command ( final Token command ) throws InterruptedException {
    final Layer form = layer ();
    if ( !form.getCommands ().contains ( command ) ) {
      throw new IllegalStateException ( "no command " + command + " on " + form.getTitle () );
    }
    run ( new Runnable () {

      public void run () {
        form.dispatchCommand ( command );
      }
    } );
  }

  /** The title and text of the dialog showing, then presses its first button. */
  static String dismiss () throws InterruptedException {
    Alert alert = (Alert) layer ();
    String said = alert.getTitle () + ": " + ( (TextItem) alert.getItems ().get ( 0 ) ).getText ();
    command ( (Token) alert.getCommands ().elementAt ( 0 ) );
    return said;
  }

  /** Types the text into the phone's editor that Fire opened, and presses its OK or Cancel. */
  static void type ( final String text, final boolean ok ) throws InterruptedException {
    InputHandler input = App.getInstance ().getInput ();
    TextBox box = InputHandler.getTextBox ( input );
    box.setString ( text );
    new InputListener ( input ).commandAction ( ok ? InputHandler.getOkCommand () : null, box );
    idle ();
  }

  /** Selects the form's item, opens the phone's editor on it with Fire and types the text. */
  static void enter ( final int row, final String text, final boolean ok ) throws InterruptedException {
    layer ().select ( rows ().get ( row ) );
    fire ();
    type ( text, ok );
  }

  /** Chooses the main menu row with the given text. */
  static void menu ( final String item ) throws InterruptedException {
    ItemList list = rows ();
    for ( int i = 0; i < list.items.size (); i++ ) {
      if ( text ( i ).equals ( item ) ) {
        list.setSelectedIndex ( i );
        fire ();
        return;
      }
    }
    throw new IllegalStateException ( "no menu item " + item );
  }
}
