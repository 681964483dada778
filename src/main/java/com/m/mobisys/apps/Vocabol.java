package com.m.mobisys.apps;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.App;
import unnamed.AppContext;
import unnamed.AppHelper;
import unnamed.ButtonWidget;
import unnamed.ClickAction;
import unnamed.DataManager;
import unnamed.Display;
import unnamed.GameController;
import unnamed.KeepAliveTask;
import unnamed.Layer;
import unnamed.Statistics;
import unnamed.TextItem;
import unnamed.Widget;

/**
 * The MIDlet that starts the vocabulary trainer. It loads the stored state, shows the start
 * screen and lets a timer task open the main menu; Start opens it at once. After a pause the start
 * screen offers Resume, which goes back to the form that was showing. Exit saves the settings and
 * the list positions that the next start reads back.
 */
public final class Vocabol extends MIDlet implements GameController {

  public static Vocabol instance;

  /** Moves between the screens; the timer task opens the first one through it. */
  public AppContext dispatcher;
  private DataManager store;
  private Timer timer;
  private boolean paused;
  /** The form that showed when the program was paused. */
  private Layer pausedForm;
  private long clickTime;
  private boolean busy;
  private boolean waiting = true;

  public Vocabol () {
    instance = this;
  }

  protected void startApp () {
    if ( this.dispatcher == null ) {
      App.start ();
      this.dispatcher = new AppContext ();
      this.store = new DataManager ( this.dispatcher );
      this.dispatcher.store = this.store;
      AppHelper.loadSettings ();
      Widget.loadStatistics ();
      this.store.loadSettings ();
      showStart ( "Start", 1 );
      this.timer = new Timer ();
      this.timer.schedule ( new KeepAliveTask ( this ), 2000 );
    } else if ( this.paused ) {
      this.paused = false;
      showStart ( "Resume", 2 );
    }
  }

  /**
   * Shows the logo and one button that runs the given action.
   */
  private void showStart ( final String label, final int rank ) {
    Layer start = new Layer ();
    start.setTitle ( "Welcome" );
    TextItem logo = new TextItem ();
    logo.setImage ( Display.logo );
    logo.setAlignment ( 4 );
    start.append ( logo );
    ButtonWidget button = new ButtonWidget ( label );
    button.addListener ( new ClickAction ( this, label, rank ) );
    start.append ( button );
    App.getInstance ().show ( start, false );
  }

  public void pauseApp () {
    this.paused = true;
    this.pausedForm = this.dispatcher.form;
    // MicroEmulator never calls startApp after resumeRequest, so the app resumes itself: the
    // start screen with Resume is queued and shows once the current command has finished.
    startApp ();
  }

  /**
   * Saves the settings and the word and question positions.
   */
  public void destroyApp ( final boolean unconditional ) {
    if ( this.timer != null ) {
      this.timer.cancel ();
    }
    this.store.saveSettings ();
    try {
      RecordStore offsets = RecordStore.openRecordStore ( "Offset", true );
      byte[] data = Statistics.toBytes ();
      if ( offsets.getNextRecordID () > 1 ) {
        offsets.setRecord ( 1, data, 0, data.length );
      } else {
        offsets.addRecord ( data, 0, data.length );
      }
      offsets.closeRecordStore ();
    } catch ( RecordStoreException e ) {
      System.out.println ( e.toString () );
    } catch ( IOException e ) {
      System.out.println ( e.toString () );
    }
  }

  public void setClickTime ( final long time ) {
    this.clickTime = time;
  }

  public void setBusy ( final boolean busy ) {
    this.busy = busy;
  }

  public void setWaiting ( final boolean waiting ) {
    this.waiting = waiting;
  }

  /**
   * Opens the first screen now instead of when the timer fires.
   */
  public void startGame () {
    this.timer.cancel ();
    new KeepAliveTask ( this ).run ();
  }

  /**
   * Goes back to the form that showed before the pause.
   */
  public void resumeGame () {
    this.dispatcher.form = this.pausedForm;
    App.getInstance ().show ( this.pausedForm, true );
  }
}
