/*
 * Drives the running app through its smaller main-menu jobs and checks what each leaves behind:
 * the recommend message written to the file named by the sms.out property, the helpline call URL
 * printed to standard output, a refused licence key, the unique code kept in preferences, the
 * About screens, and a pending preferences record read back by the next start. Every step goes
 * through Phone, which starts the MIDlet and waits until the main thread has handled each key or
 * command, so each assertion sees the screen after its step. The static block sets user.home
 * before any test runs, so file record stores land under target/.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class MoreJobsTest {

  static {
    // The file record stores of this class live under target/, away from other runs.
    System.setProperty ( "user.home", new File ( "target/morejobs-home" ).getAbsolutePath () );
  }

  @Test
  public void recommendCallRegisterUniqueCodeAndAbout () throws Exception {
    // The file is deleted first so that its appearance, polled below, comes from this run's send.
    File sms = new File ( "target/morejobs-sms.txt" );
    sms.delete ();
    System.setProperty ( "sms.out", sms.getPath () );
    Phone.start ( "memory" );

    Phone.menu ( "Recommend your Friend" );
    assertEquals ( "Enter Number:", Phone.text ( 0 ) );
    // Row 2 holds the message the form sends; it is read before sending so the expected line can
    // be built from it.
    String message = Phone.text ( 2 );
    Phone.enter ( 1, "5551234", true );
    Phone.command ( MenuCommands.send );
    // The message may be written after the command returns, so the file is polled every 50 ms, 100
    // times, for at most about 5 seconds.
    for ( int i = 0; i < 100 && !sms.exists (); i++ ) {
      Thread.sleep ( 50 );
    }
    byte[] sent = new byte[(int) sms.length ()];
    new DataInputStream ( new FileInputStream ( sms ) ).readFully ( sent );
    assertEquals ( "SMS to sms://5551234:5000: " + message + "\n", new String ( sent, "UTF-8" ) );
    Phone.command ( MenuCommands.back );
    // Back returns to the main menu, whose row 7 is Get Unique Code.
    assertEquals ( "Get Unique Code", Phone.text ( 7 ) );

    Phone.menu ( "Call Helpline" );
    Layer call = Phone.layer ();
    PrintStream out = System.out;
    ByteArrayOutputStream log = new ByteArrayOutputStream ();
    // System.out is swapped for an autoflushing buffer only around the call command and restored
    // in finally, so a failing command cannot leave later output captured.
    System.setOut ( new PrintStream ( log, true ) );
    try {
      Phone.command ( MenuCommands.call );
    } finally {
      System.setOut ( out );
    }
    assertTrue ( log.toString (), log.toString ().contains ( "following URL: tel:+15555550100" ) );
    assertEquals ( "Resume", Phone.text ( 1 ) );
    // Fire on the Resume row keeps the same layer showing rather than opening another screen.
    Phone.fire ();
    assertSame ( call, Phone.layer () );
    Phone.command ( MenuCommands.back );

    Phone.menu ( "Register" );
    assertEquals ( "Enter License Key:", Phone.text ( 0 ) );
    Phone.enter ( 1, "abcd1234ef56", true );
    Phone.command ( MenuCommands.ok );
    assertEquals ( "Invalid Key: The key entered is invalid!!", Phone.dismiss () );
    // A refused key leaves no sets store and registered stays false.
    assertFalse ( Widget.recordStoreExists ( "sets" ) );
    assertFalse ( AppHelper.settings.registered );
    Phone.command ( MenuCommands.back );

    Phone.menu ( "Get Unique Code" );
    assertEquals ( "534424532512", Phone.text ( 1 ) );
    // The code shown is the one loadPreferences returns, while licenseKey stays empty because the
    // key was refused.
    assertEquals ( "534424532512", Widget.loadPreferences ().uniqueCode );
    assertEquals ( "", Widget.loadPreferences ().licenseKey );
    Phone.command ( MenuCommands.ok );

    Phone.menu ( "About" );
    assertSame ( Display.logo, ( (TextItem) Phone.rows ().get ( 1 ) ).image );
    assertEquals ( "http://www.vocabapp.example", Phone.text ( 2 ) );
    assertEquals ( "info@vocabapp.example", Phone.text ( 3 ) );
    assertEquals ( "+15550100000", Phone.text ( 4 ) );
    Phone.command ( MenuCommands.ok );

    Phone.menu ( "About Mnemonics" );
    assertTrue ( Phone.text ( 0 ).startsWith ( "Mnemonic is a technique to remember the words." ) );
    // The mnemonic text wraps, so its row is taller than three lines of the display font.
    assertTrue ( Phone.rows ().get ( 0 ).getHeight () > 3 * Display.font.getHeight () );
    Phone.command ( MenuCommands.ok );
    // OK returns to the main menu, whose row 11 is Exit.
    assertEquals ( "Exit", Phone.text ( 11 ) );
  }

  @Test
  public void aStoredPendingRecordStartsOnReactivateAndItsFieldsReadBackInOrder () throws Exception {
    // The first start lets the file stores be used; any sets store from an earlier run is then
    // deleted so only this test's record is read.
    Phone.start ( "file" );
    if ( Widget.recordStoreExists ( "sets" ) ) {
      RecordStore.deleteRecordStore ( "sets" );
    }
    Preferences pending = new Preferences ();
    pending.licenseKey = "ABCD1234EF56";
    pending.uniqueCode = "534424532512";
    pending.pending = true;
    // Each of the long's eight bytes differs, so a read in the wrong byte order or at the wrong
    // offset would not match.
    pending.registeredAt = 0x0102030405060708L;
    AppHelper.saveSettings ( pending );

    // The second start reads the stored record and, finding it pending, opens Reactivate instead
    // of the main menu, with the fields loaded but registered still false.
    Phone.start ( "file" );
    assertEquals ( "Reactivate", Phone.title () );
    assertTrue ( Phone.text ( 1 ).startsWith ( "Application is deactivated." ) );
    assertEquals ( "ABCD1234EF56", AppHelper.settings.licenseKey );
    assertEquals ( "534424532512", AppHelper.settings.uniqueCode );
    assertEquals ( 0x0102030405060708L, AppHelper.settings.registeredAt );
    assertFalse ( AppHelper.settings.registered );
    Phone.command ( MenuCommands.ok );
    assertEquals ( "Get Unique Code", Phone.text ( 7 ) );

    // Record 1 holds the fields in order: both strings as two-byte length plus modified UTF-8, the
    // flag as one byte, the long as eight big-endian bytes, and nothing after, so read() returns
    // -1.
    DataInputStream in = new DataInputStream ( new ByteArrayInputStream ( RecordStore.openRecordStore ( "sets", false ).getRecord ( 1 ) ) );
    assertEquals ( "ABCD1234EF56", in.readUTF () );
    assertEquals ( "534424532512", in.readUTF () );
    assertTrue ( in.readBoolean () );
    assertEquals ( 0x0102030405060708L, in.readLong () );
    assertEquals ( -1, in.read () );
  }

  @Test
  public void verifyCodeRefusesWrongKeys () {
    // a key of the right form, an empty key, and a unique code shorter than the 12 characters hashed
    assertFalse ( AppHelper.verifyCode ( "ABCD1234EF56", "534424532512" ) );
    assertFalse ( AppHelper.verifyCode ( "", "534424532512" ) );
    assertFalse ( AppHelper.verifyCode ( "ABCD1234EF56", "5344" ) );
  }
}
