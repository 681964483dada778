/*
 * Drives the Learn Words list through the Phone helper: paging and its limits, the word view and
 * its end alerts, read counts and learnt marks kept in the "SerialWordList" store, settings that
 * change the view, a user mnemonic, the soft keys, and what survives an exit and restart. Each
 * test starts the app in memory mode on the Learn Words page and stops it afterwards, so tests do
 * not share state. The restart test switches to file record stores kept under the user.home set in
 * the static block, which runs when the class loads, before any test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.m.mobisys.apps.Vocabol;

public class LearnWordsTest {

  static {
    // The file record stores of the restart test live under target/, away from other runs.
    System.setProperty ( "user.home", new File ( "target/learnwords-home" ).getAbsolutePath () );
  }

  @Before
  public void start () throws Exception {
    Phone.start ( "memory" );
    Phone.menu ( "Learn Words" );
  }

  @After
  public void stop () {
    Phone.stop ();
  }

  /** Opens the list row as Fire does. */
  private static void open ( final int row ) throws InterruptedException {
    Phone.rows ().setSelectedIndex ( row );
    Phone.fire ();
  }

  /** The texts of the word view's items, one a line. */
  private static String view () {
    StringBuffer all = new StringBuffer ();
    for ( int i = 0; i < Phone.rows ().items.size (); i++ ) {
      all.append ( Phone.text ( i ) ).append ( '\n' );
    }
    return all.toString ();
  }

  /** Deletes the file record stores of an earlier run, before the app opens them. */
  private static void delete ( final File file ) {
    File[] inside = file.listFiles ();
    for ( int i = 0; inside != null && i < inside.length; i++ ) {
      delete ( inside[i] );
    }
    file.delete ();
  }

  /**
   * Decodes the stored record with the given id; the first test shows record 1 is the list's first
   * word, abate.
   */
  private static SavedRecord stored ( final int id ) throws Exception {
    SavedRecord word = new SavedRecord ();
    word.fromBytes ( RecordStore.openRecordStore ( "SerialWordList", false ).getRecord ( id ) );
    return word;
  }

  @Test
  public void aWordMarkedLearntReadsReadOnTheList () throws Exception {
    assertEquals ( "Learn Words (1-10)", Phone.title () );
    assertEquals ( 10, Phone.rows ().items.size () );
    assertEquals ( "abate (Not Read)", Phone.text ( 0 ) );
    assertSame ( Display.ICON_UNREAD, Phone.icon ( 0 ) );
    Phone.fire ();
    assertEquals ( "abate (Reading 1st time)", Phone.title () );
    // Steps down the word view until the Mark as Learnt box has focus; the cap of 20 presses ends
    // the loop even if no box is reached.
    for ( int i = 0; i < 20 && !( Phone.layer ().getFocusTarget () instanceof CheckBox ); i++ ) {
      Phone.down ();
    }
    // The form is taller than the screen: reaching the box at its foot scrolled it.
    assertTrue ( Phone.layer ().scrollY > 0 );
    Phone.fire ();
    // Fire ticked the box; Right then moves to the next word in the list.
    Phone.right ();
    assertEquals ( "aberrant (Reading 1st time)", Phone.title () );
    Phone.command ( MenuCommands.back );
    assertEquals ( "Learn Words (1-10)", Phone.title () );
    assertEquals ( "abate (Read 1 time)", Phone.text ( 0 ) );
    assertSame ( Display.ICON_READ, Phone.icon ( 0 ) );
    assertEquals ( "aberrant (Read 1 time)", Phone.text ( 1 ) );
    assertSame ( Display.ICON_UNREAD, Phone.icon ( 1 ) );
    // Back selects the row of the word last viewed, aberrant; only abate was marked learnt, so
    // only its score and icon change though both were read once.
    assertEquals ( 1, Phone.rows ().getSelectedIndex () );
    assertEquals ( 1, stored ( 1 ).score );
    assertEquals ( 0, stored ( 2 ).score );
  }

  @Test
  public void pagesToTheFirstListAndStopsTheTrialPastThirty () throws Exception {
    Phone.command ( MenuCommands.previous );
    assertEquals ( "First Word List: You are at first Word List.", Phone.dismiss () );
    assertEquals ( "Learn Words (1-10)", Phone.title () );
    Phone.command ( MenuCommands.next );
    assertEquals ( "Learn Words (11-20)", Phone.title () );
    String eleventh = Phone.text ( 0 );
    Phone.command ( MenuCommands.next );
    Phone.command ( MenuCommands.next );
    assertEquals ( "Learn Words (31-40)", Phone.title () );
    Phone.command ( MenuCommands.next );
    // Paging past the fourth page is refused while unregistered, and the page stays where it was.
    assertTrue ( Phone.dismiss ().startsWith ( "Not Registered: " ) );
    assertEquals ( "Learn Words (31-40)", Phone.title () );
    // Next record id 41 means records exist for the 40 words paged through; revisiting earlier
    // pages below reuses them, since the id stays 41.
    assertEquals ( 41, RecordStore.openRecordStore ( "SerialWordList", false ).getNextRecordID () );
    Phone.command ( MenuCommands.previous );
    Phone.command ( MenuCommands.previous );
    assertEquals ( "Learn Words (11-20)", Phone.title () );
    assertEquals ( eleventh, Phone.text ( 0 ) );
    assertEquals ( 41, RecordStore.openRecordStore ( "SerialWordList", false ).getNextRecordID () );
  }

  @Test
  public void theViewShowsTheWordLineStepsToItsEndsKeepsItsCommandsAndCountsReads () throws Exception {
    Phone.fire ();
    assertEquals ( "(v)\nDefinition:\nto lessen in strength or amount\nSynonym:\nsubside\nAntonym:\nintensify\n"
        + "Example:\nBy evening the storm began to abate.\nMnemonic:\na BAT flying off - the noise abates\nMark as Learnt\n", view () );
    Phone.left ();
    assertEquals ( "First Word: You are at first word in the list", Phone.dismiss () );
    // A copy is taken so that paging and stepping between words can be shown below to keep the
    // same seven commands.
    Vector commands = (Vector) Phone.layer ().getCommands ().clone ();
    assertEquals ( 7, commands.size () );
    Phone.command ( MenuCommands.next );
    Phone.command ( MenuCommands.previous );
    for ( int i = 0; i < 9; i++ ) {
      Phone.right ();
    }
    assertEquals ( commands, Phone.layer ().getCommands () );
    assertEquals ( "admonish (Reading 1st time)", Phone.title () );
    Phone.right ();
    assertEquals ( "Last Word: You are at last word in the list", Phone.dismiss () );
    Phone.command ( MenuCommands.back );
    assertEquals ( 9, Phone.rows ().getSelectedIndex () );
    // Dismissing an end alert shows the word again and counts a read. Abate: first open, then the
    // alert after Left, then Previous, makes 3. Aberrant: Next and one Right make 2. Admonish: the
    // ninth Right and the alert after the tenth make 2.
    assertEquals ( "abate (Read 3 times)", Phone.text ( 0 ) );
    assertEquals ( "aberrant (Read 2 times)", Phone.text ( 1 ) );
    assertEquals ( "abeyance (Read 1 time)", Phone.text ( 2 ) );
    assertEquals ( "admonish (Read 2 times)", Phone.text ( 9 ) );
    Phone.fire ();
    assertEquals ( "admonish (Reading 3rd time)", Phone.title () );
    // With the read count hidden, list rows and the view title show the bare word.
    Vocabol.instance.dispatcher.store.getOptions ().setReadCountShown ( false );
    Phone.command ( MenuCommands.back );
    assertEquals ( "admonish", Phone.text ( 9 ) );
    Phone.fire ();
    assertEquals ( "admonish", Phone.title () );
  }

  @Test
  public void theLastPartPageStartsAListCountOn () throws Exception {
    Phone.command ( MenuCommands.back );
    Vocabol.instance.dispatcher.store.setListCount ( 50 );
    Phone.menu ( "Learn Words" );
    assertEquals ( "Learn Words (1-50)", Phone.title () );
    Phone.command ( MenuCommands.next );
    // With 50 words a page the second page ends at 71, the last word, so it holds 21 rows.
    assertEquals ( "Learn Words (51-71)", Phone.title () );
  }

  @Test
  public void readingAQuestionFileToItsEndKeepsTheWordListPosition () throws Exception {
    Phone.command ( MenuCommands.back );
    Vocabol.instance.dispatcher.store.setListCount ( 50 );
    Phone.menu ( "Solve Questions" );
    Phone.fire ();
    Phone.command ( MenuCommands.back );
    Phone.command ( MenuCommands.back );
    Vocabol.instance.dispatcher.store.setListCount ( 10 );
    Phone.menu ( "Learn Words" );
    Phone.command ( MenuCommands.next );
    assertEquals ( "Learn Words (11-20)", Phone.title () );
    // The row text is passed as the failure message, so a failing run shows which word opened the
    // page.
    assertTrue ( Phone.text ( 0 ), !Phone.text ( 0 ).startsWith ( "abate" ) );
  }

  @Test
  public void aWordOpensWithEveryReadModeSectionOff () throws Exception {
    Phone.command ( MenuCommands.back );
    Phone.menu ( "Settings" );
    // Unchecking these five settings rows and saving leaves the word view with only the part of
    // speech and the Mark as Learnt box.
    for ( int i = 6; i <= 10; i++ ) {
      ( (CheckBox) Phone.rows ().get ( i ) ).setChecked ( false );
    }
    Phone.command ( MenuCommands.save );
    Phone.dismiss ();
    Phone.command ( MenuCommands.back );
    Phone.menu ( "Learn Words" );
    Phone.fire ();
    assertEquals ( "(v)\nMark as Learnt\n", view () );
  }

  @Test
  public void myMnemonicIsShownAndKept () throws Exception {
    Phone.fire ();
    Phone.command ( MenuCommands.addMnemonic );
    assertTrue ( Phone.layer ().getItems ().get ( 0 ) instanceof TextField );
    Phone.fire ();
    Phone.type ( "a bait that lessens", true );
    Phone.command ( MenuCommands.ok );
    assertTrue ( view ().endsWith ( "My Mnemonic:\na bait that lessens\nMark as Learnt\n" ) );
    Phone.command ( MenuCommands.addMnemonic );
    Phone.fire ();
    Phone.type ( "dropped", true );
    // Cancel drops the second entry, so the stored note still holds the first one.
    Phone.command ( MenuCommands.cancel );
    Phone.command ( MenuCommands.back );
    assertEquals ( "a bait that lessens", stored ( 1 ).note );
    Phone.fire ();
    assertTrue ( view ().endsWith ( "My Mnemonic:\na bait that lessens\nMark as Learnt\n" ) );
    Phone.command ( MenuCommands.mainMenu );
    // Main Menu goes straight back to the main menu, whose first row is Learn Words.
    assertEquals ( "Learn Words", Phone.text ( 0 ) );
  }

  @Test
  public void theLeftSoftKeyOpensOptionsWhereTheKeysPickACommand () throws Exception {
    Phone.key ( Layer.SOFT_LEFT );
    // Down then Fire picks the second command in the options, which here pages to the next list.
    Phone.down ();
    Phone.fire ();
    assertEquals ( "Learn Words (11-20)", Phone.title () );
  }

  @Test
  public void theRightSoftKeyRunsTheLastCommand () throws Exception {
    Phone.key ( Layer.SOFT_RIGHT );
    // The right soft key ran the last command, which leaves for the main menu.
    assertTrue ( Phone.rows () instanceof MenuList );
  }

  @Test
  public void exitKeepsThePageAndItsReadsForTheNextStart () throws Exception {
    // The in-memory instance is ended, and stored files from an earlier run are deleted, so the
    // file run below starts empty.
    Vocabol.instance.notifyDestroyed ();
    delete ( new File ( System.getProperty ( "user.home" ), ".microemulator" ) );
    Phone.start ( "file" );
    Phone.menu ( "Learn Words" );
    Phone.command ( MenuCommands.next );
    String eleventh = Phone.text ( 0 );
    Phone.fire ();
    Phone.command ( MenuCommands.back );
    Phone.command ( MenuCommands.back );
    Phone.menu ( "Exit" );
    // Restarting after Exit must restore both the page (11-20) and the read made before exiting.
    Phone.start ( "file" );
    Phone.menu ( "Learn Words" );
    assertEquals ( "Learn Words (11-20)", Phone.title () );
    assertEquals ( eleventh.substring ( 0, eleventh.indexOf ( ' ' ) ) + " (Read 1 time)", Phone.text ( 0 ) );
    Phone.command ( MenuCommands.next );
    // Next record id 31 shows records for the three pages visited; Fire then opens the first word
    // of the 21-30 page.
    assertEquals ( 31, RecordStore.openRecordStore ( "SerialWordList", false ).getNextRecordID () );
    Phone.fire ();
    assertEquals ( "burgeon (Reading 1st time)", Phone.title () );
  }
}
