package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Defaults are all flags true and all weights 1.
 */
public final class Settings {

  /**
   * Flag determines whether sound is enabled in this application.
   */
  public boolean soundEnabled;

  /**
   * Flag determines whether music is enabled in this application.
   */
  public boolean musicEnabled;

  /**
   * Flag determines whether hints are enabled (available) in this application.
   */
  public boolean hintsEnabled;

  /**
   * Flag determines whether timer is enabled in this application.
   */
  public boolean timerEnabled;

  /**
   * Defines whether animations should be enabled or not.
   */
  public boolean animationsEnabled;

  /**
   * Defines whether score should be enabled or not.
   */
  public boolean scoreEnabled;

  public int weightA = 1;

  public int weightB = 1;

  public int weightC = 1;

  public int weightD = 1;

  public int weightE = 1;

  public int weightF = 1;

  /**
   * Difficulty level from 1 to 5, mapped by {@link #getDelay()}.
   */
  public short difficulty = 10;

  /**
   * Flag determines whether vibration is enabled in this application.
   */
  public boolean vibrationEnabled;

  /**
   * <code>Settings</code> constructor.
   */
  public Settings () {
    this.soundEnabled = true;
    this.musicEnabled = true;
    this.hintsEnabled = true;
    this.timerEnabled = true;
    this.animationsEnabled = true;
    this.scoreEnabled = true;
    this.weightA = 1;
    this.weightB = 1;
    this.weightC = 1;
    this.weightD = 1;
    this.weightE = 1;
    this.weightF = 1;
    this.vibrationEnabled = true;
  }

  /**
   * Maps the difficulty level 1 to 5 to 10, 20, 30, 50 or 100; any other level
   * gives 10.
   *
   * @return the mapped value.
   */
  public final int getDelay () {
    int delay = 10;
    if ( this.difficulty == 1 ) {
      delay = 10;
    } else if ( this.difficulty == 2 ) {
      delay = 20;
    } else if ( this.difficulty == 3 ) {
      delay = 30;
    } else if ( this.difficulty == 4 ) {
      delay = 50;
    } else if ( this.difficulty == 5 ) {
      delay = 100;
    }
    return delay;
  }

  /**
   * Sets whether vibration should be enabled
   *
   * @param enabledFlag
   *            boolean flag.
   */
  public final void setVibrationEnabled ( final boolean enabledFlag ) {
    this.vibrationEnabled = enabledFlag;
  }

  /**
   * @return whether vibration is enabled.
   */
  public final boolean isVibrationEnabled () {
    return this.vibrationEnabled;
  }

  /**
   * Sets whether music should be enabled
   *
   * @param enabledFlag
   *            boolean flag.
   */
  public final void setMusicEnabled ( final boolean enabledFlag ) {
    this.musicEnabled = enabledFlag;
  }

  /**
   * @return whether music is enabled.
   */
  public final boolean isMusicEnabled () {
    return this.musicEnabled;
  }

  /**
   * Sets whether hints should be enabled
   *
   * @param enabledFlag
   *            boolean flag.
   */
  public final void setHintsEnabled ( final boolean enabledFlag ) {
    this.hintsEnabled = enabledFlag;
  }

  /**
   * @return whether hints are enabled.
   */
  public final boolean isHintsEnabled () {
    return this.hintsEnabled;
  }

  /**
   * Sets whether timer should be enabled
   *
   * @param enabledFlag
   *            boolean flag.
   */
  public final void setTimerEnabled ( final boolean enabledFlag ) {
    this.timerEnabled = enabledFlag;
  }

  /**
   * @return whether timer is enabled.
   */
  public final boolean isTimerEnabled () {
    return this.timerEnabled;
  }

  /**
   * Sets whether animations should be enabled
   *
   * @param enabledFlag
   *            boolean flag.
   */
  public final void setAnimationsEnabled ( final boolean enabledFlag ) {
    this.animationsEnabled = enabledFlag;
  }

  /**
   * @return whether animations are enabled.
   */
  public final boolean isAnimationsEnabled () {
    return this.animationsEnabled;
  }

  /**
   * Sets whether score should be enabled
   *
   * @param enabledFlag
   *            boolean flag.
   */
  public final void setScoreEnabled ( final boolean enabledFlag ) {
    this.scoreEnabled = enabledFlag;
  }

  /**
   * @return whether score is enabled.
   */
  public final boolean isScoreEnabled () {
    return this.scoreEnabled;
  }

  /**
   * Serialize this <code>Settings</code> in byte[] representation.
   *
   * @return byte[] representation of this <code>Settings</code>.
   *
   * @throws IOException
   *             if writing fails.
   */
  public final byte[] toBytes () throws IOException {
    // Create buffer
    ByteArrayOutputStream baos = new ByteArrayOutputStream ();
    DataOutputStream dos = new DataOutputStream ( baos );

    // Output data
    dos.writeInt ( this.weightA );
    dos.writeInt ( this.weightB );
    dos.writeInt ( this.weightC );
    dos.writeInt ( this.weightD );
    dos.writeInt ( this.weightE );
    dos.writeInt ( this.weightF );
    dos.writeShort ( this.difficulty );
    dos.writeBoolean ( this.soundEnabled );
    dos.writeBoolean ( this.musicEnabled );
    dos.writeBoolean ( this.hintsEnabled );
    dos.writeBoolean ( this.timerEnabled );
    dos.writeBoolean ( this.animationsEnabled );
    dos.writeBoolean ( this.scoreEnabled );
    dos.writeBoolean ( this.vibrationEnabled );

    // The byte array stays readable after close, so the order of these two lines does not matter.
    dos.close ();
    byte[] data = baos.toByteArray ();

    return data;
  }

}
