/*
 * Tests the question screens: the type list, the paged antonym list with one icon per question,
 * the single-question view where a picked option is painted green or red, and the records each
 * answer is stored in. Before each test Phone starts the MIDlet on memory record stores, and after
 * it stops it. Helpers read the form's items, paint the form to an off-screen bitmap to read an
 * option's colour, and decode a stored record with UserRecord.fromBytes. Answers are written to
 * the AntonymQ store when a list or view is left or paged, so the tests check both the icons and
 * the stored selected field.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.m.mobisys.apps.Vocabol;

public class QuestionsTest {

  /**
   * Start of the dialog text the trial shows for locked content; tests compare only this prefix.
   */
  private static final String NOT_REGISTERED = "Not Registered: To Register the application";

  @Before
  public void start () throws Exception {
    Phone.start ( "memory" );
  }

  @After
  public void stop () {
    Phone.stop ();
  }

  /**
   * Reads the current form's own body, unlike Phone.rows, which descends into a list nested in it.
   */
  private static Node item ( final int index ) {
    return Phone.layer ().getItems ().get ( index );
  }

  /** The colour painted inside the right end of the form's item, as the phone shows it. */
  private static int shown ( final int index ) throws InterruptedException {
    final Layer form = Phone.layer ();
    final Bitmap screen = Bitmap.create ( form.getWidth (), form.getHeight (), -1 );
    // The form is painted on the main thread through Phone.run, after the app's queued work, so
    // the pixels show its present state.
    Phone.run ( new Runnable () {

      public void run () {
        form.paint ( screen.getGraphics () );
      }
    } );
    Node item = item ( index );
    // Pixels are row-major, so the index is row times width plus column; the row is the item's
    // vertical middle and the column three pixels inside its right edge, and the mask drops the
    // alpha byte. For an item at x 0, y 40, 20 high and 176 wide on a 176-wide form: 50 * 176 +
    // 173 = 8973.
    return screen.getPixels ()[( item.getY () + item.getHeight () / 2 ) * form.getWidth () + item.getX () + item.getWidth () - 3] & 0xffffff;
  }

  /** From the question item, moves down to the option and presses Fire on it. */
  private static void choose ( final int option ) throws InterruptedException {
    // Each Down moves focus one item further from the question, so option N is N presses below it.
    for ( int i = 0; i < option; i++ ) {
      Phone.down ();
    }
    Phone.fire ();
  }

  private static UserRecord stored ( final String store, final int id ) throws Exception {
    UserRecord question = new UserRecord ();
    question.fromBytes ( RecordStore.openRecordStore ( store, false ).getRecord ( id ) );
    return question;
  }

  private static void openAntonyms () throws InterruptedException {
    // The type list opens with Antonym selected first, so Fire opens the antonym list.
    Phone.menu ( "Solve Questions" );
    Phone.fire ();
  }

  @Test
  public void solvesAntonymsRightAndWrongAndMarkUnsolvedClearsThem () throws Exception {
    Phone.menu ( "Solve Questions" );
    assertEquals ( "Question Type", Phone.title () );
    assertEquals ( "Antonym", Phone.text ( 0 ) );
    assertEquals ( "Analogy", Phone.text ( 1 ) );
    assertEquals ( "Sentence Completion", Phone.text ( 2 ) );
    assertSame ( Display.ICON_ANTONYM, Phone.icon ( 0 ) );
    Phone.fire ();
    assertEquals ( "Antonym Question", Phone.title () );
    assertEquals ( 10, Phone.rows ().items.size () );
    assertEquals ( "Question 1", Phone.text ( 0 ) );
    assertEquals ( "Question 10", Phone.text ( 9 ) );
    assertSame ( Display.ICON_UNANSWERED, Phone.icon ( 0 ) );

    Phone.fire ();
    assertEquals ( "Question 1", Phone.title () );
    assertEquals ( "ABATE", ( (TextItem) item ( 0 ) ).getText () );
    assertEquals ( "(1) intensify", ( (TextItem) item ( 1 ) ).getText () );
    // Option 1 is right for question 1 and paints green; on question 2 it is wrong and paints red,
    // and the right option 2 is not painted green after a wrong pick.
    choose ( 1 );
    assertEquals ( 0x00ff00, shown ( 1 ) );
    Phone.right ();
    assertEquals ( "Question 2", Phone.title () );
    choose ( 1 );
    assertEquals ( 0xff0000, shown ( 1 ) );
    assertFalse ( shown ( 2 ) == 0x00ff00 );
    // Show Answer and the 0 key open the same dialog for the current question.
    Phone.command ( MenuCommands.showAnswer );
    assertEquals ( "Answer: The correct answer is option 2", Phone.dismiss () );
    Phone.key ( Canvas.KEY_NUM0 );
    assertEquals ( "Answer: The correct answer is option 2", Phone.dismiss () );

    Phone.command ( MenuCommands.back );
    assertEquals ( "Antonym Question", Phone.title () );
    // Each list icon follows its question's state: right, wrong, or not yet answered.
    assertSame ( Display.ICON_CORRECT, Phone.icon ( 0 ) );
    assertSame ( Display.ICON_WRONG, Phone.icon ( 1 ) );
    assertSame ( Display.ICON_UNANSWERED, Phone.icon ( 2 ) );
    // leaving the list stores the answers, and the list reads them back
    Phone.command ( MenuCommands.back );
    assertEquals ( "Question Type", Phone.title () );
    Phone.fire ();
    assertSame ( Display.ICON_CORRECT, Phone.icon ( 0 ) );
    assertSame ( Display.ICON_WRONG, Phone.icon ( 1 ) );
    // Mark Unsolved resets the icons and writes selected 0 into records 1 and 2 of AntonymQ.
    Phone.command ( MenuCommands.markUnsolved );
    assertSame ( Display.ICON_UNANSWERED, Phone.icon ( 0 ) );
    assertSame ( Display.ICON_UNANSWERED, Phone.icon ( 1 ) );
    assertEquals ( 0, stored ( "AntonymQ", 1 ).selected );
    assertEquals ( 0, stored ( "AntonymQ", 2 ).selected );
  }

  @Test
  public void everyQuestionLineGivesItsOptionsAndAnswerNumberAndIsStoredInItsOwnStore () throws Exception {
    DataManager data = Vocabol.instance.dispatcher.store;
    data.getOptions ().listCountLevel = 5;
    data.setListCount ( 100 );
    // Type codes pair by index with their store name and expected line count.
    short[] types = { 12, 13, 14 };
    String[] stores = { "AntonymQ", "AnalogyQ", "SCQ" };
    int[] lines = { 45, 14, 14 };
    for ( int t = 0; t < types.length; t++ ) {
      assertTrue ( data.loadQuestions ( 1, types[t] ) );
      assertEquals ( lines[t], data.getCount ( types[t] ) );
      for ( int i = 0; i < lines[t]; i++ ) {
        UserRecord q = data.getQuestion ( i );
        String[] options = { q.choiceA, q.choiceB, q.choiceC, q.choiceD };
        // each answer text names its option: "The answer is (N) option: ..."
        assertTrue ( q.question + " " + q.answer, q.answerText.startsWith ( "The answer is (" + q.answer + ") " + options[q.answer - 1] + ":" ) );
        // Record ids count from 1 in file order, so line i is record i + 1, and the copy in the
        // type's own store matches question and answer.
        assertEquals ( i + 1, q.recordId );
        UserRecord s = stored ( stores[t], i + 1 );
        assertEquals ( q.question, s.question );
        assertEquals ( q.answer, s.answer );
      }
      // past the last line nothing is read and the list stays as it was
      assertFalse ( data.loadQuestions ( lines[t] + 1, types[t] ) );
      assertEquals ( lines[t], data.getCount ( types[t] ) );
    }
  }

  @Test
  public void theTrialAnswersNotRegisteredForAnalogySentencesAndAntonymsPastThirty () throws Exception {
    Phone.menu ( "Solve Questions" );
    // Analogy, the second type, is locked in the trial: Fire gives Not Registered and the type
    // list stays.
    Phone.down ();
    Phone.fire ();
    assertTrue ( Phone.dismiss ().startsWith ( NOT_REGISTERED ) );
    assertEquals ( "Question Type", Phone.title () );
    Phone.down ();
    // The Cancel command on a type row opens it as Fire would, so Sentence Completion is refused
    // the same way, while on Antonym it opens the list.
    Phone.command ( MenuCommands.cancel );
    assertTrue ( Phone.dismiss ().startsWith ( NOT_REGISTERED ) );
    assertEquals ( "Question Type", Phone.title () );
    Phone.up ();
    Phone.up ();
    Phone.command ( MenuCommands.cancel );
    assertEquals ( "Antonym Question", Phone.title () );
    // Three Next presses page from 1-10 to 31-40; the fourth would pass 40, which the trial
    // refuses, leaving the page at 31.
    for ( int page = 0; page < 3; page++ ) {
      Phone.command ( MenuCommands.next );
    }
    assertEquals ( "Question 31", Phone.text ( 0 ) );
    assertEquals ( "Question 40", Phone.text ( 9 ) );
    Phone.command ( MenuCommands.next );
    assertTrue ( Phone.dismiss ().startsWith ( NOT_REGISTERED ) );
    assertEquals ( "Question 31", Phone.text ( 0 ) );
  }

  @Test
  public void listsAndQuestionViewsStopAtTheirEnds () throws Exception {
    openAntonyms ();
    // Previous on the first page is refused with a dialog; Next and Previous otherwise move by
    // ten.
    Phone.command ( MenuCommands.previous );
    assertEquals ( "First question List: You are at first question List.", Phone.dismiss () );
    Phone.command ( MenuCommands.next );
    assertEquals ( "Question 11", Phone.text ( 0 ) );
    Phone.command ( MenuCommands.previous );
    assertEquals ( "Question 1", Phone.text ( 0 ) );

    Phone.fire ();
    // In the view Left and Right step between questions, refusing before the first and after the
    // tenth, the last row of the page.
    Phone.left ();
    assertEquals ( "First Word: You are at first word in the list", Phone.dismiss () );
    assertEquals ( "Question 1", Phone.title () );
    for ( int i = 0; i < 9; i++ ) {
      Phone.right ();
    }
    assertEquals ( "Question 10", Phone.title () );
    Phone.right ();
    assertEquals ( "Last Word: You are at last word in the list", Phone.dismiss () );
    assertEquals ( "Question 10", Phone.title () );
    Phone.command ( MenuCommands.back );
    // Back selects the row of the question last viewed, index 9 for Question 10.
    assertEquals ( 9, Phone.rows ().getSelectedIndex () );
  }

  @Test
  public void theLastPartPageStartsAListCountOn () throws Exception {
    // With 20 rows a page, pages start at 1, 21 and 41; Previous from 41 goes back one full count
    // to 21.
    Vocabol.instance.dispatcher.store.setListCount ( 20 );
    openAntonyms ();
    Phone.command ( MenuCommands.next );
    Phone.command ( MenuCommands.next );
    assertEquals ( "Question 41", Phone.text ( 0 ) );
    Phone.command ( MenuCommands.previous );
    assertEquals ( "Question 21", Phone.text ( 0 ) );
  }

  @Test
  public void aSelectionTogglesIsStoredOnLeavingAndReadBackWhenTheListReopens () throws Exception {
    openAntonyms ();
    Phone.fire ();
    // Option 2 is wrong for question 1 and paints red, but right for question 2 and paints green.
    choose ( 2 );
    assertEquals ( 0xff0000, shown ( 2 ) );
    Phone.right ();
    choose ( 2 );
    assertEquals ( 0x00ff00, shown ( 2 ) );
    // the same option again clears the answer
    Phone.fire ();
    assertFalse ( shown ( 2 ) == 0x00ff00 );

    // back on question 1 its answer shows again, and Fire on the question goes to it
    Phone.left ();
    assertEquals ( 0xff0000, shown ( 2 ) );
    // The view opens with focus on the question item; Fire there moves focus to its chosen option,
    // item 2.
    assertSame ( item ( 0 ), Phone.layer ().getFocusTarget () );
    Phone.fire ();
    assertSame ( item ( 2 ), Phone.layer ().getFocusTarget () );

    // Main Menu stores the answers: question 1 keeps option 2, and question 2 is back to 0 because
    // its answer was cleared.
    Phone.command ( MenuCommands.mainMenu );
    assertEquals ( 2, stored ( "AntonymQ", 1 ).selected );
    assertEquals ( 0, stored ( "AntonymQ", 2 ).selected );
    openAntonyms ();
    assertSame ( Display.ICON_WRONG, Phone.icon ( 0 ) );
    assertSame ( Display.ICON_UNANSWERED, Phone.icon ( 1 ) );

    // an answer on the second page is written when the list pages back
    Phone.command ( MenuCommands.next );
    Phone.fire ();
    choose ( 3 );
    Phone.command ( MenuCommands.back );
    Phone.command ( MenuCommands.previous );
    // Option 3 for question 11 is stored as 3 and shows as correct when its page opens again.
    assertEquals ( 3, stored ( "AntonymQ", 11 ).selected );
    Phone.command ( MenuCommands.next );
    assertSame ( Display.ICON_CORRECT, Phone.icon ( 0 ) );
  }
}
