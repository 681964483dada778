/*
 * Tests the Settings form and the records that keep settings and position offsets between runs, on
 * file record stores started once for the class. Each test begins on the main menu, navigating
 * there on the main thread when the rows showing are not the menu list. freshStart deletes the
 * four stores these tests touch and starts again, so defaults show; other tests drive the form or
 * write the Settings record directly, then check DataManager's fields, the list capacities and the
 * bytes saved back. destroyApp writes the offset record that Widget.loadStatistics reads again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.m.mobisys.apps.Vocabol;

public class SettingsTest {

  private static final String[] STORES = { "Settings", "Offset", "SerialWordList", "BookmarkWord" };

  @BeforeClass
  public static void start () throws Exception {
    Phone.start ( "file" );
  }

  /** Deletes the stores these tests use, so that no earlier run leaks in, and starts afresh. */
  private static void freshStart () throws Exception {
    for ( int i = 0; i < STORES.length; i++ ) {
      delete ( STORES[i] );
    }
    Phone.start ( "file" );
  }

  /** Each test begins on the main menu. */
  @Before
  public void mainMenu () throws Exception {
    // A MenuList body means the main menu is already showing; otherwise navigate goes there.
    if ( !( Phone.rows () instanceof MenuList ) ) {
      Phone.run ( new Runnable () {

        public void run () {
          Vocabol.instance.dispatcher.navigate ( (short) 3, null, (short) 1 );
        }
      } );
    }
  }

  @Test
  public void listCountAndSynonymAreKeptAcrossExitAndStart () throws Exception {
    freshStart ();
    Phone.menu ( "Settings" );
    assertEquals ( "Settings", Phone.title () );
    // After a fresh start the count is 10 and Synonym is checked.
    assertChosen ( "10" );
    assertTrue ( checkBox ( "Synonym" ).isChecked () );
    // Fire on 20 chooses that count, and Fire on Synonym clears its check.
    focus ( "20" );
    Phone.fire ();
    focus ( "Synonym" );
    Phone.fire ();
    assertFalse ( checkBox ( "Synonym" ).isChecked () );
    Phone.command ( MenuCommands.save );
    assertEquals ( "Saved: Saved Successfully!!", Phone.dismiss () );
    Phone.command ( MenuCommands.back );
    Phone.menu ( "Learn Words" );
    // The new count applies at once: the page holds 20 words and Next goes to 21-40.
    assertEquals ( "Learn Words (1-20)", Phone.title () );
    assertEquals ( 20, Phone.rows ().items.size () );
    Phone.command ( MenuCommands.next );
    assertEquals ( "Learn Words (21-40)", Phone.title () );
    // The row text after its first space is the read status: (Not Read) before the word is opened,
    // (Read 1 time) after the word view opened it once.
    assertEquals ( " (Not Read)", Phone.text ( 0 ).substring ( Phone.text ( 0 ).indexOf ( ' ' ) ) );
    assertNoSynonymInWordView ();
    String first = Phone.text ( 0 );
    assertTrue ( first.endsWith ( " (Read 1 time)" ) );
    Phone.command ( MenuCommands.back );
    // Exit goes through the app's own exit; the restart then shows the same page and read status.
    Phone.menu ( "Exit" );

    Phone.start ( "file" );
    Phone.menu ( "Learn Words" );
    assertEquals ( "Learn Words (21-40)", Phone.title () );
    assertEquals ( 20, Phone.rows ().items.size () );
    assertEquals ( first, Phone.text ( 0 ) );
    // SerialWordList holds 40 records, one for each word of the two 20-word pages opened.
    assertEquals ( 40, count ( "SerialWordList" ) );
    assertNoSynonymInWordView ();
    Phone.command ( MenuCommands.back );
    Phone.menu ( "Settings" );
    assertChosen ( "20" );
    assertFalse ( checkBox ( "Synonym" ).isChecked () );
    // Antonym keeps its default while Synonym stays off.
    assertTrue ( checkBox ( "Antonym" ).isChecked () );
    Phone.command ( MenuCommands.back );
  }

  /** Opens the first word of the list, checks it has no Synonym section, and goes back to the list. */
  private static void assertNoSynonymInWordView () throws Exception {
    // Fire opens the first row's word.
    Phone.fire ();
    ItemList body = Phone.layer ().getItems ();
    assertTrue ( body.items.size () > 2 );
    for ( int i = 0; i < body.items.size (); i++ ) {
      assertFalse ( "Synonym:".equals ( ( (TextItem) body.get ( i ) ).getText () ) );
    }
    // With Synonym hidden, the Definition: label at 1 and Antonym: at 3 leave one item between
    // them for the definition.
    assertEquals ( "Definition:", ( (TextItem) body.get ( 1 ) ).getText () );
    assertEquals ( "Antonym:", ( (TextItem) body.get ( 3 ) ).getText () );
    Phone.command ( MenuCommands.back );
  }

  @Test
  public void choosingACountClearsTheOthersAndSaveMapsItToItsLevel () throws Exception {
    Phone.menu ( "Settings" );
    // Counts and levels pair by index: 10 is level 1, 20 is 2, 30 is 3, 50 is 4.
    int[] counts = { 30, 50, 10, 20 };
    short[] levels = { 3, 4, 1, 2 };
    for ( int i = 0; i < counts.length; i++ ) {
      focus ( String.valueOf ( counts[i] ) );
      Phone.fire ();
      assertChosen ( String.valueOf ( counts[i] ) );
      Phone.command ( MenuCommands.save );
      Phone.dismiss ();
      Settings settings = store ().getOptions ();
      assertEquals ( levels[i], settings.listCountLevel );
      assertEquals ( counts[i], settings.getListCount () );
      // Save resizes the word, question and bookmark lists to the chosen count.
      assertEquals ( counts[i], store ().wordList.capacity );
      assertEquals ( counts[i], store ().questionList.capacity );
      assertEquals ( counts[i], store ().bookmarks.capacity );
    }
    // a level outside 1..5 gives 10; 100 is level 5 though the form does not offer it
    store ().setListCount ( 100 );
    assertEquals ( 5, store ().getOptions ().listCountLevel );
    store ().getOptions ().listCountLevel = 10;
    assertEquals ( 10, store ().getOptions ().getListCount () );
    Phone.command ( MenuCommands.back );
  }

  @Test
  public void theSettingsRecordIsReadBackFieldByField () throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream ();
    DataOutputStream out = new DataOutputStream ( bytes );
    // Six ints (11, 21 up to 61), the level as a short and seven booleans make 6 * 4 + 2 + 7 = 33
    // bytes.
    for ( int i = 1; i <= 6; i++ ) {
      out.writeInt ( 10 * i + 1 );
    }
    out.writeShort ( 3 );
    boolean[] flags = { false, true, false, true, true, false, true };
    for ( int i = 0; i < flags.length; i++ ) {
      out.writeBoolean ( flags[i] );
    }
    byte[] record = bytes.toByteArray ();
    assertEquals ( 33, record.length );
    // Record 1 is replaced when the store has had a record added, else added, so loadSettings
    // reads this record.
    RecordStore settingsStore = RecordStore.openRecordStore ( "Settings", true );
    if ( settingsStore.getNextRecordID () > 1 ) {
      settingsStore.setRecord ( 1, record, 0, record.length );
    } else {
      settingsStore.addRecord ( record, 0, record.length );
    }
    // A new DataManager reads record 1 through loadSettings; the ints map in order to
    // wordPageStart, weightB and the antonym, analogy, sentence and bookmark page starts.
    DataManager data = new DataManager ( null );
    data.loadSettings ();
    Settings s = data.getOptions ();
    assertEquals ( 11, s.wordPageStart );
    assertEquals ( 21, s.weightB );
    assertEquals ( 31, s.antonymPageStart );
    assertEquals ( 41, s.analogyPageStart );
    assertEquals ( 51, s.sentencePageStart );
    assertEquals ( 61, s.bookmarkPageStart );
    assertEquals ( 3, s.listCountLevel );
    boolean[] read = { s.soundEnabled, s.definitionShown, s.synonymShown, s.antonymShown, s.exampleShown,
        s.mnemonicShown, s.readCountShown };
    for ( int i = 0; i < flags.length; i++ ) {
      assertEquals ( "flag " + i, flags[i], read[i] );
    }
    // Level 3 gives the word list a capacity of 30, as the count table in the previous test does.
    assertEquals ( 30, data.wordList.capacity );
    // Saving writes the same bytes back, but with bookmarkPageStart reset to 1.
    data.saveSettings ();
    byte[] saved = RecordStore.openRecordStore ( "Settings", false ).getRecord ( 1 );
    // Byte 23 is the low byte of the sixth int (bytes 20 to 23, big-endian), so setting it to 1
    // turns 61 into the 1 that saving writes for bookmarkPageStart.
    record[23] = 1;
    // ISO-8859-1 maps each byte to one char, so the strings compare the bytes one for one and a
    // failure shows them.
    assertEquals ( new String ( record, "ISO-8859-1" ), new String ( saved, "ISO-8859-1" ) );
  }

  @Test
  public void exitWritesTheOffsetsThatTheNextStartRestores () throws Exception {
    Statistics.wordListOffset = 1234;
    Statistics.antonymOffset = 56;
    Statistics.analogyOffset = 78;
    Statistics.sentenceOffset = 9012;
    // destroyApp writes the offsets without ending the run; reset clears them so the load below
    // has to read them from the store.
    Vocabol.instance.destroyApp ( false );
    Statistics.reset ();
    Widget.loadStatistics ();
    assertEquals ( 1234, Statistics.wordListOffset );
    assertEquals ( 56, Statistics.antonymOffset );
    assertEquals ( 78, Statistics.analogyOffset );
    assertEquals ( 9012, Statistics.sentenceOffset );
    // Exit again overwrites record 1 rather than adding another.
    Statistics.wordListOffset = 5;
    Vocabol.instance.destroyApp ( false );
    assertEquals ( 1, count ( "Offset" ) );
    Widget.loadStatistics ();
    assertEquals ( 5, Statistics.wordListOffset );
    // Without the store every position starts over.
    delete ( "Offset" );
    Widget.loadStatistics ();
    assertEquals ( 0, Statistics.wordListOffset );
    assertEquals ( 0, Statistics.sentenceOffset );
  }

  /** Deletes the store; the host refuses while the handle it opened last is open. */
  private static void delete ( final String name ) throws RecordStoreException {
    // Opening with create set and closing at once also lets the delete work when the store did not
    // exist yet.
    RecordStore.openRecordStore ( name, true ).closeRecordStore ();
    RecordStore.deleteRecordStore ( name );
  }

  private static int count ( final String name ) throws RecordStoreException {
    // Opened without create, so a missing store throws rather than counting 0; it is closed before
    // returning.
    RecordStore store = RecordStore.openRecordStore ( name, false );
    int count = store.getNumRecords ();
    store.closeRecordStore ();
    return count;
  }

  private static DataManager store () {
    return Vocabol.instance.dispatcher.store;
  }

  /** Moves down the form until the item with the given text is selected. */
  private static void focus ( final String text ) throws InterruptedException {
    // Up to 15 Downs look for the item below the current selection; if it is above, 15 Ups reach
    // the top and up to 15 Downs search again from there.
    for ( int i = 0; i < 15 && !text.equals ( ( (TextItem) Phone.rows ().getSelectedItem () ).getText () ); i++ ) {
      Phone.down ();
    }
    if ( !text.equals ( ( (TextItem) Phone.rows ().getSelectedItem () ).getText () ) ) {
      // wrap round from the top
      for ( int i = 0; i < 15; i++ ) {
        Phone.up ();
      }
      for ( int i = 0; i < 15 && !text.equals ( ( (TextItem) Phone.rows ().getSelectedItem () ).getText () ); i++ ) {
        Phone.down ();
      }
    }
    assertEquals ( text, ( (TextItem) Phone.rows ().getSelectedItem () ).getText () );
  }

  private static CheckBox checkBox ( final String text ) {
    ItemList rows = Phone.rows ();
    for ( int i = 0; i < rows.items.size (); i++ ) {
      if ( rows.get ( i ) instanceof CheckBox && text.equals ( Phone.text ( i ) ) ) {
        return (CheckBox) rows.get ( i );
      }
    }
    throw new AssertionError ( "no check box " + text );
  }

  /** Exactly the given count is chosen of the four. */
  private static void assertChosen ( final String count ) {
    // Texts of all checked choice items are joined, so two checked rows give a string such as
    // "1020" and fail against a single count.
    String chosen = "";
    ItemList rows = Phone.rows ();
    for ( int i = 0; i < rows.items.size (); i++ ) {
      if ( rows.get ( i ) instanceof ChoiceItem && ( (ChoiceItem) rows.get ( i ) ).isChecked () ) {
        chosen += Phone.text ( i );
      }
    }
    assertEquals ( count, chosen );
  }
}
