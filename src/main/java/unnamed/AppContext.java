package unnamed;

import java.util.Hashtable;

/**
 * Moves between the screens of the program. Each navigation makes a new form, lets the screen
 * of the given id fill it from the arguments, and shows it: 3 is the main menu, 4 the lists and
 * 11 the word, question and other forms.
 */
public class AppContext {

  /** The form showing now, or being built. */
  public Layer form;
  public DataManager store;

  /**
   * Runs on the main thread; a call from another thread is queued there. Mode 1 shows the new
   * form at once, mode 0 once the calls already queued are done.
   */
  public void navigate ( final short screenId, final Hashtable args, final short mode ) {
    if ( !App.getInstance ().isMainThread () ) {
      App.getInstance ().callSerially ( new Runnable () {

        public void run () {
          navigate ( screenId, args, mode );
        }
      } );
      return;
    }
    Layer previous = this.form;
    if ( previous != null ) {
      previous.setLoading ( true );
    }
    Layer layer = new Layer ();
    BaseScreen screen;
    if ( screenId == 3 ) {
      layer.append ( new MenuList () );
      screen = new MainMenuHandler ();
    } else if ( screenId == 4 ) {
      layer.append ( new ItemList () );
      screen = new BookmarkController ();
    } else {
      screen = new MnemonicScreen ();
    }
    layer.setHandler ( screen );
    this.form = layer;
    screen.open ( this, this.store, args );
    if ( previous != null ) {
      previous.setLoading ( false );
    }
    App.getInstance ().show ( layer, mode == 1 );
  }
}
