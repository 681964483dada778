/*
 * Drives the bookmark feature end to end through the Phone helper: bookmarking from Learn Words,
 * listing, opening and removing in Show Bookmarks, and the icons Learn Words shows afterwards. The
 * last test calls DataManager directly to check a saved record's fields and its deletion by id.
 * The app is started once for the whole class, so the tests share one running instance and one
 * "BookmarkWord" store. Each test therefore empties that store first and ends by going back to the
 * main menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Bookmarks: added from Learn Words, listed by Show Bookmarks, removed there.
 */
public class BookmarksTest {

  @BeforeClass
  public static void start () throws Exception {
    Phone.start ( "memory" );
  }

  /** The word of a Learn Words row, without its read count. */
  private static String word ( final int row ) {
    // The row text must contain " (", as in "abate (Not Read)", which gives "abate"; without it
    // indexOf is -1 and substring throws.
    String text = Phone.text ( row );
    return text.substring ( 0, text.indexOf ( " (" ) );
  }

  /** Bookmarks the Learn Words row and dismisses the answer. */
  private static String bookmark ( final int row ) throws InterruptedException {
    Phone.rows ().setSelectedIndex ( row );
    Phone.command ( MenuCommands.bookmarkWord );
    return Phone.dismiss ();
  }

  private static void clearBookmarks () throws Exception {
    RecordStore store = RecordStore.openRecordStore ( "BookmarkWord", true );
    int[] ids = new int[store.getNumRecords ()];
    // Record ids are not contiguous once records are deleted, so ids are probed upward until as
    // many live ones are found as the store counts. With live records 2 and 5, the count is 2: id
    // 1 throws, 2 is kept, 3 and 4 throw, 5 is kept and the loop ends.
    for ( int i = 0, id = 1; i < ids.length; id++ ) {
      try {
        // getRecord throws for an id with no record, which the catch below skips.
        store.getRecord ( id );
        ids[i++] = id;
      } catch ( Exception e ) {
        // a deleted id
      }
    }
    // Deleting only after all ids are collected keeps getNumRecords, and so the loop bound above,
    // fixed while probing.
    for ( int i = 0; i < ids.length; i++ ) {
      store.deleteRecord ( ids[i] );
    }
    store.closeRecordStore ();
  }

  @Test
  public void bookmarkTwoWordsSeeBothRemoveOne () throws Exception {
    clearBookmarks ();
    Phone.menu ( "Learn Words" );
    String first = word ( 1 ), second = word ( 3 );
    // the word view's 0 key bookmarks its word
    Phone.rows ().setSelectedIndex ( 1 );
    Phone.fire ();
    Phone.key ( Canvas.KEY_NUM0 );
    assertEquals ( "Bookmark Added: Bookmark Added Successfully.", Phone.dismiss () );
    Phone.command ( MenuCommands.back );
    assertSame ( Display.ICON_BOOKMARKED, Phone.icon ( 1 ) );
    assertEquals ( "Bookmark Added: Bookmark Added Successfully.", bookmark ( 3 ) );
    // A second bookmark of the same word is refused, so the store still holds two records, as the
    // list size below confirms.
    assertTrue ( bookmark ( 1 ).startsWith ( "Already Bookmarked: " ) );
    Phone.command ( MenuCommands.back );

    Phone.menu ( "Show Bookmarks" );
    assertEquals ( "Bookmarks", Phone.title () );
    assertEquals ( 2, Phone.rows ().items.size () );
    // the RMS gives the records in its own order
    int at = Phone.text ( 0 ).equals ( second ) ? 0 : 1;
    assertEquals ( second, Phone.text ( at ) );
    assertEquals ( first, Phone.text ( 1 - at ) );
    assertSame ( Display.ICON_BOOKMARKED, Phone.icon ( 0 ) );
    assertSame ( Display.ICON_BOOKMARKED, Phone.icon ( 1 ) );

    Phone.rows ().setSelectedIndex ( at );
    Phone.fire ();
    assertTrue ( Phone.title ().startsWith ( second + " (Reading " ) );
    Phone.command ( MenuCommands.back );
    assertEquals ( "Bookmarks", Phone.title () );
    // Back from the word view returns to the list with the opened row still selected.
    assertEquals ( at, Phone.rows ().getSelectedIndex () );
    Phone.command ( MenuCommands.removeBookmark );
    assertEquals ( "Bookmark Removed: Bookmark Removed Successfully!!", Phone.dismiss () );
    assertEquals ( "Bookmarks", Phone.title () );
    assertEquals ( 1, Phone.rows ().items.size () );
    assertEquals ( first, Phone.text ( 0 ) );
    // The removal deleted the stored record as well as the row.
    assertEquals ( 1, RecordStore.openRecordStore ( "BookmarkWord", false ).getNumRecords () );
    Phone.command ( MenuCommands.back );

    Phone.menu ( "Learn Words" );
    assertSame ( Display.ICON_BOOKMARKED, Phone.icon ( 1 ) );
    // The removed word's row in Learn Words has gone back to the unread icon, while the kept one
    // stays bookmarked.
    assertSame ( Display.ICON_UNREAD, Phone.icon ( 3 ) );
    Phone.command ( MenuCommands.back );
  }

  @Test
  public void showBookmarksWithNoneSaysSoAndStaysOnTheMenu () throws Exception {
    clearBookmarks ();
    Phone.menu ( "Show Bookmarks" );
    assertEquals ( "No Bookmarks: No words are bookmarked", Phone.dismiss () );
    assertTrue ( Phone.rows () instanceof MenuList );
  }

  @Test
  public void oneBookmarkIsBothEndsAndRemovingItLeavesNoBookmarksAndBack () throws Exception {
    clearBookmarks ();
    Phone.menu ( "Learn Words" );
    bookmark ( 5 );
    Phone.command ( MenuCommands.back );
    Phone.menu ( "Show Bookmarks" );
    assertEquals ( 1, Phone.rows ().items.size () );
    // With a single bookmark, that row is both the first and the last, so Previous and Next each
    // give their end alert.
    Phone.command ( MenuCommands.previous );
    assertEquals ( "First bookmark List: You are at first bookmark List.", Phone.dismiss () );
    Phone.command ( MenuCommands.next );
    assertEquals ( "Last Bookmark list: You are at last Bookmark List.", Phone.dismiss () );
    Phone.command ( MenuCommands.removeBookmark );
    assertEquals ( "Bookmarks", Phone.title () );
    // Removing the only bookmark leaves one placeholder row rather than an empty list, while the
    // store is empty.
    assertEquals ( 1, Phone.rows ().items.size () );
    assertEquals ( "No Bookmarks!!", Phone.text ( 0 ) );
    assertEquals ( 0, RecordStore.openRecordStore ( "BookmarkWord", false ).getNumRecords () );
    Phone.command ( MenuCommands.back );
    assertTrue ( Phone.rows () instanceof MenuList );
    Phone.menu ( "Learn Words" );
    assertSame ( Display.ICON_UNREAD, Phone.icon ( 5 ) );
    Phone.command ( MenuCommands.back );
  }

  @Test
  public void removingTheLastRowOfAListOpenedThereLeavesARowSelectedToRemoveNext () throws Exception {
    clearBookmarks ();
    Phone.menu ( "Learn Words" );
    bookmark ( 3 );
    bookmark ( 4 );
    Phone.command ( MenuCommands.back );
    Phone.menu ( "Show Bookmarks" );
    // back from the second row's word view opens the list at that row
    Phone.rows ().setSelectedIndex ( 1 );
    Phone.fire ();
    Phone.command ( MenuCommands.back );
    Phone.command ( MenuCommands.removeBookmark );
    assertEquals ( "Bookmark Removed: Bookmark Removed Successfully!!", Phone.dismiss () );
    // After removing the selected last row, the selection moves to row 0, the one row left, so the
    // next removal has a target.
    assertEquals ( 0, Phone.rows ().getSelectedIndex () );
    Phone.command ( MenuCommands.removeBookmark );
    assertEquals ( "No Bookmarks!!", Phone.text ( 0 ) );
    assertEquals ( 0, RecordStore.openRecordStore ( "BookmarkWord", false ).getNumRecords () );
    Phone.command ( MenuCommands.back );
  }

  @Test
  public void aBookmarkRecordReadsBackItsFieldsAndWordAndIsDeletedById () throws Exception {
    clearBookmarks ();
    // a search result's bookmark: no stored word (index -1), the code and the offset of its line
    String dict = new String ( readAll ( "/dict/wordlist0.txt" ) );
    // The + 1 steps past the newline, so the offset points at the first letter of the line holding
    // "abhor".
    long offset = dict.indexOf ( "\nabhor/" ) + 1;
    DataManager data = new DataManager ( null );
    // Read before saving, this is the id the save will give the new record, which recordId is
    // checked against below.
    int id = RecordStore.openRecordStore ( "BookmarkWord", true ).getNextRecordID ();
    data.saveBookmark ( loader ( -1, 4, offset ) );
    assertTrue ( !data.loadBookmarks ( 2 ) );
    assertTrue ( data.loadBookmarks ( 1 ) );
    assertEquals ( 1, data.getBookmarkCount () );
    WordLoader read = data.getBookmark ( 0 );
    assertEquals ( -1, read.wordId );
    assertEquals ( 4, read.position );
    assertEquals ( offset, read.offset );
    assertEquals ( id, read.recordId );
    // The entry is read back from the dictionary text at the stored offset, so name and part of
    // speech prove the offset.
    assertEquals ( "abhor", read.loadEntry ().name );
    assertEquals ( "(v)", read.loadEntry ().partOfSpeech );

    data.removeBookmark ( 0 );
    assertEquals ( 0, data.getBookmarkCount () );
    assertTrue ( !data.loadBookmarks ( 1 ) );
  }

  /**
   * Sets just the three fields the test checks after saving and reloading.
   */
  private static WordLoader loader ( final int wordId, final int position, final long offset ) {
    WordLoader loader = new WordLoader ();
    loader.setWordId ( wordId );
    loader.setPosition ( position );
    loader.setOffset ( offset );
    return loader;
  }

  private static byte[] readAll ( final String path ) throws Exception {
    java.io.InputStream in = BookmarksTest.class.getResourceAsStream ( path );
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream ();
    // Copies byte by byte until read returns -1 at the end of the resource.
    for ( int b = in.read (); b >= 0; b = in.read () ) {
      out.write ( b );
    }
    return out.toByteArray ();
  }
}
