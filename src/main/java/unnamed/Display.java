package unnamed;

import java.io.IOException;

/**
 * The icons, margin and font the screens share, and the items they make for words and questions.
 */
public final class Display {

  public static Bitmap ICON_BOOKMARKED = icon ( "/icons/bookmarked.png" );
  public static Bitmap ICON_UNREAD = icon ( "/icons/unread.png" );
  public static Bitmap ICON_READ = icon ( "/icons/read.png" );
  public static Bitmap ICON_ANTONYM = icon ( "/icons/antonym.png" );
  public static Bitmap ICON_ANALOGY = icon ( "/icons/analogy.png" );
  public static Bitmap ICON_SENTENCE = icon ( "/icons/sentence.png" );
  public static Bitmap ICON_UNANSWERED = icon ( "/icons/unanswered.png" );
  public static Bitmap ICON_CORRECT = icon ( "/icons/correct.png" );
  public static Bitmap ICON_WRONG = icon ( "/icons/wrong.png" );
  public static Bitmap logo = icon ( "/logo.png" );

  /** Space between the screen edge and the items, in pixels. */
  public static int margin = 4;
  public static TextRenderer font = TextRenderer.create ();

  private static Bitmap icon ( final String path ) {
    try {
      return Bitmap.load ( path );
    } catch ( IOException e ) {
      System.out.println ( e.toString () );
      return null;
    }
  }

  /**
   * @return wrapped text that passes the keys it gets to the screen.
   */
  public static MenuItem createItem ( final String text, final MnemonicScreen screen ) {
    MenuItem item = new ChoiceItem ( text, screen );
    item.setLabel ( "Label" );
    return item;
  }

  /**
   * @return the item for one option of a question; Fire on it answers the question with it.
   */
  public static MenuItem createOption ( final MnemonicScreen screen, final int option, final UserRecord question ) {
    return new ToggleItem ( question, option, screen );
  }

  /**
   * Gives the item a background of the given colour.
   */
  public static void colorize ( final int rgb, final MenuItem item ) {
    item.getFill ().setColor ( rgb );
    item.refresh ();
  }
}
