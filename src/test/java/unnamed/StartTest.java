/*
 * Boots the app on the in-memory store and checks the first screen: a twelve-row menu with row 0
 * selected, moving to row 1 on down. It then exits through the menu and checks the sizes of the
 * Settings and Offset records written on exit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class StartTest {

  @Test
  public void startsOnTheTrialMenuAndExitSavesSettingsAndOffsets () throws Exception {
    Phone.start ( "memory" );
    assertTrue ( Phone.rows () instanceof MenuList );
    assertEquals ( 12, Phone.rows ().items.size () );
    assertEquals ( "Get Unique Code", Phone.text ( 7 ) );
    assertEquals ( "Register", Phone.text ( 8 ) );
    assertEquals ( 0, ( (MenuList) Phone.rows () ).getSelectedId () );
    Phone.down ();
    assertEquals ( 1, ( (MenuList) Phone.rows () ).getSelectedId () );
    Phone.menu ( "Exit" );
    assertEquals ( 33, RecordStore.openRecordStore ( "Settings", false ).getRecord ( 1 ).length );
    assertEquals ( 32, RecordStore.openRecordStore ( "Offset", false ).getRecord ( 1 ).length );
  }
}
