/*
 * Each test reaches the search form from the main menu through openSearch, fills the field with
 * the phone's editor, picks a source item and presses OK, then reads the result rows or form items
 * as one string and compares it whole. The MIDlet starts only once for the class, so every test
 * opens the form itself rather than relying on where another left off. The last test reads the
 * index directly and checks each record against the bundled word list file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.m.mobisys.apps.Vocabol;

/**
 * Search Word: the search form with its text field and source choices, the results list and the
 * word view, over the per-letter index files.
 */
public class SearchTest {

  @BeforeClass
  public static void start () throws Exception {
    Phone.start ( "memory" );
  }

  /** Goes to the main menu, as Main Menu does, and opens Search Word. */
  private static void openSearch () throws InterruptedException {
    // navigate runs through Phone.run so it executes on the main thread and has finished before
    // the menu rows are read.
    Phone.run ( new Runnable () {

      public void run () {
        Vocabol.instance.dispatcher.navigate ( (short) 3, null, (short) 1 );
      }
    } );
    Phone.menu ( "Search Word" );
  }

  /**
   * The search form's items are the label at 0, the field at 1 and the source choices at 2 to 4.
   */
  private static MenuItem item ( final int index ) {
    return (MenuItem) Phone.layer ().getItems ().get ( index );
  }

  /** Searches the text in the source at the given form position (2, 3 or 4). */
  private static void search ( final String text, final int source ) throws InterruptedException {
    openSearch ();
    Phone.enter ( 1, text, true );
    // Selecting a source item and pressing Fire checks it, and checking one clears the others.
    Phone.layer ().select ( item ( source ) );
    Phone.fire ();
    Phone.command ( MenuCommands.ok );
  }

  /**
   * Joins the rows with single spaces so a whole result list is one string; itemTexts prefixes
   * each item with a bar instead, so an empty field shows as two bars in a row.
   */
  private static String rowTexts () {
    StringBuffer all = new StringBuffer ();
    for ( int i = 0; i < Phone.rows ().items.size (); i++ ) {
      all.append ( i == 0 ? "" : " " ).append ( Phone.text ( i ) );
    }
    return all.toString ();
  }

  private static String itemTexts () {
    StringBuffer all = new StringBuffer ();
    ItemList items = Phone.layer ().getItems ();
    for ( int i = 0; i < items.items.size (); i++ ) {
      all.append ( "|" ).append ( ( (TextItem) items.get ( i ) ).getText () );
    }
    return all.toString ();
  }

  @Test
  public void typeAPrefixSearchAllWordsAndOpenTheFirstResult () throws Exception {
    openSearch ();
    // The empty field between the label and All Words shows as "||".
    assertEquals ( "|Enter Search Word:||All Words|History|Not Learned Words", itemTexts () );
    Phone.fire ();
    Phone.type ( "ab", true );
    assertEquals ( "ab", item ( 1 ).getText () );
    Phone.command ( MenuCommands.ok );
    assertEquals ( "Search Word", Phone.title () );
    // Searching "ab" on All Words lists the eight words that start with it, in order.
    assertEquals ( "abate aberrant abeyance abhor abject abjure abscond abstain", rowTexts () );
    Phone.fire ();
    assertTrue ( Phone.title (), Phone.title ().startsWith ( "abate" ) );
    assertTrue ( itemTexts (), itemTexts ().indexOf ( "|Definition:|to lessen in strength or amount|" ) >= 0 );
    Phone.command ( MenuCommands.back );
    assertEquals ( "Search Word", Phone.title () );
    Phone.command ( MenuCommands.back );
    assertTrue ( itemTexts ().startsWith ( "|Enter Search Word:||" ) );
  }

  @Test
  public void editorCancelKeepsTheTextAndOneChoiceIsSelectedAtATime () throws Exception {
    openSearch ();
    Phone.enter ( 1, "ab", true );
    // Down moves focus off the field; reopening the editor on it and cancelling leaves the old
    // text and puts focus back on the field.
    Phone.down ();
    assertFalse ( item ( 1 ).focused );
    Phone.enter ( 1, "zebra", false );
    assertEquals ( "ab", item ( 1 ).getText () );
    assertTrue ( item ( 1 ).focused );
    assertTrue ( item ( 2 ).isChecked () );
    // From the field two Downs reach History, item 3; Fire checks it and clears All Words.
    Phone.down ();
    Phone.down ();
    Phone.fire ();
    assertEquals ( "false true false", item ( 2 ).isChecked () + " " + item ( 3 ).isChecked () + " "
        + item ( 4 ).isChecked () );
    Phone.down ();
    Phone.fire ();
    assertEquals ( "false false true", item ( 2 ).isChecked () + " " + item ( 3 ).isChecked () + " "
        + item ( 4 ).isChecked () );
  }

  @Test
  public void emptyFieldTrialLetterAndNoMatchAreRefused () throws Exception {
    openSearch ();
    // An empty field gives its own dialog, a word under a letter the trial locks gives Not
    // Registered, and an open letter with no match gives No such Word while the typed text stays
    // in the field.
    Phone.command ( MenuCommands.ok );
    assertEquals ( "Enter Word: Please enter word to be search.", Phone.dismiss () );
    Phone.enter ( 1, "banal", true );
    Phone.command ( MenuCommands.ok );
    assertTrue ( Phone.dismiss ().startsWith ( "Not Registered: " ) );
    Phone.enter ( 1, "Azure", true );
    Phone.command ( MenuCommands.ok );
    assertEquals ( "No such Word: Sorry cannot find the required word.", Phone.dismiss () );
    assertTrue ( itemTexts ().startsWith ( "|Enter Search Word:|Azure|All Words" ) );
  }

  @Test
  public void historyAndNotLearnedKeepOnlyWordsLoadedByLearnWords () throws Exception {
    // History starts empty, so a search on it finds nothing.
    search ( "a", 3 );
    assertEquals ( "No such Word: Sorry cannot find the required word.", Phone.dismiss () );
    Phone.command ( MenuCommands.back );
    // Opening Learn Words loads the first page of words; word 1's score set to 1 counts it as
    // learned, so Not Learned drops it.
    Phone.menu ( "Learn Words" );
    SavedRecord learnt = Widget.loadWordEntry ( 1 );
    assertEquals ( "abate", learnt.name );
    learnt.score = 1;
    Widget.saveWordEntry ( learnt );
    String loaded = "abate aberrant abeyance abhor abject abjure abscond abstain acumen admonish";
    // History then holds the ten words the page loaded, and "A" and "a" find the same words.
    search ( "A", 3 );
    assertEquals ( loaded, rowTexts () );
    search ( "a", 4 );
    assertEquals ( loaded.substring ( 6 ), rowTexts () );
    search ( "a", 2 );
    // All Words is not limited to loaded words and returns 16 rows.
    assertEquals ( 16, Phone.rows ().items.size () );
  }

  @Test
  public void everyIndexRecordPointsAtItsLineAndCode () throws Exception {
    // The word list is read as ASCII lines; each record's position is a 1-based line number into
    // it.
    BufferedReader in = new BufferedReader ( new InputStreamReader ( getClass ().getResourceAsStream (
        "/dict/wordlist0.txt" ), "US-ASCII" ) );
    Vector lines = new Vector ();
    for ( String line = in.readLine (); line != null; line = in.readLine () ) {
      lines.addElement ( line );
    }
    WordIndex index = new WordIndex ();
    int records = 0;
    for ( char letter = 'a'; letter <= 'z'; letter++ ) {
      // Each letter is searched upper-case with type 18, and every letter must find at least one
      // word.
      assertTrue ( "no word for " + letter, index.search ( String.valueOf ( letter ).toUpperCase (), (short) 18 ) );
      for ( int i = 0; i < index.matches.size (); i++, records++ ) {
        SavedRecord word = index.getEntry ( i );
        assertEquals ( index.matches.elementAt ( i ), word.name );
        // A record's line starts with its name, part of speech and definition, separated by
        // slashes.
        assertTrue ( ( (String) lines.elementAt ( word.position - 1 ) ).startsWith ( word.name + "/" + word.partOfSpeech
            + "/" + word.definition + "/" ) );
      }
    }
    // The records of all 26 letters together number exactly the file's lines.
    assertEquals ( lines.size (), records );
    index.search ( "ab", (short) 18 );
    assertEquals ( 8, index.matches.size () );
  }
}
