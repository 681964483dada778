package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Defaults are all flags true and all page starts 1.
 */
public final class Settings {

  /**
   * Flag determines whether sound is enabled in this application.
   */
  public boolean soundEnabled;

  /**
   * Whether the word view shows the definition.
   */
  public boolean definitionShown;

  /**
   * Whether the word view shows the synonym.
   */
  public boolean synonymShown;

  /**
   * Whether the word view shows the antonym.
   */
  public boolean antonymShown;

  /**
   * Whether the word view shows the example.
   */
  public boolean exampleShown;

  /**
   * Whether the word view shows the mnemonic.
   */
  public boolean mnemonicShown;

  public int wordPageStart = 1;

  public int weightB = 1;

  public int antonymPageStart = 1;

  public int analogyPageStart = 1;

  public int sentencePageStart = 1;

  public int bookmarkPageStart = 1;

  /**
   * List count level from 1 to 5, mapped by {@link #getListCount()}.
   */
  public short listCountLevel = 10;

  /**
   * Whether the word list and the word view show how often a word was read.
   */
  public boolean readCountShown;

  /**
   * <code>Settings</code> constructor.
   */
  public Settings () {
    this.soundEnabled = true;
    this.definitionShown = true;
    this.synonymShown = true;
    this.antonymShown = true;
    this.exampleShown = true;
    this.mnemonicShown = true;
    this.wordPageStart = 1;
    this.weightB = 1;
    this.antonymPageStart = 1;
    this.analogyPageStart = 1;
    this.sentencePageStart = 1;
    this.bookmarkPageStart = 1;
    this.readCountShown = true;
  }

  /**
   * Maps the list count level 1 to 5 to 10, 20, 30, 50 or 100; any other level
   * gives 10.
   *
   * @return the mapped value.
   */
  public final int getListCount () {
    int count = 10;
    if ( this.listCountLevel == 1 ) {
      count = 10;
    } else if ( this.listCountLevel == 2 ) {
      count = 20;
    } else if ( this.listCountLevel == 3 ) {
      count = 30;
    } else if ( this.listCountLevel == 4 ) {
      count = 50;
    } else if ( this.listCountLevel == 5 ) {
      count = 100;
    }
    return count;
  }

  /**
   * Sets whether the read count is shown
   *
   * @param enabledFlag
   *            boolean flag.
   */
  public final void setReadCountShown ( final boolean enabledFlag ) {
    this.readCountShown = enabledFlag;
  }

  /**
   * @return whether the read count is shown.
   */
  public final boolean isReadCountShown () {
    return this.readCountShown;
  }

  /**
   * Sets whether the definition is shown
   *
   * @param enabledFlag
   *            boolean flag.
   */
  public final void setDefinitionShown ( final boolean enabledFlag ) {
    this.definitionShown = enabledFlag;
  }

  /**
   * @return whether the definition is shown.
   */
  public final boolean isDefinitionShown () {
    return this.definitionShown;
  }

  /**
   * Sets whether the synonym is shown
   *
   * @param enabledFlag
   *            boolean flag.
   */
  public final void setSynonymShown ( final boolean enabledFlag ) {
    this.synonymShown = enabledFlag;
  }

  /**
   * @return whether the synonym is shown.
   */
  public final boolean isSynonymShown () {
    return this.synonymShown;
  }

  /**
   * Sets whether the antonym is shown
   *
   * @param enabledFlag
   *            boolean flag.
   */
  public final void setAntonymShown ( final boolean enabledFlag ) {
    this.antonymShown = enabledFlag;
  }

  /**
   * @return whether the antonym is shown.
   */
  public final boolean isAntonymShown () {
    return this.antonymShown;
  }

  /**
   * Sets whether the example is shown
   *
   * @param enabledFlag
   *            boolean flag.
   */
  public final void setExampleShown ( final boolean enabledFlag ) {
    this.exampleShown = enabledFlag;
  }

  /**
   * @return whether the example is shown.
   */
  public final boolean isExampleShown () {
    return this.exampleShown;
  }

  /**
   * Sets whether the mnemonic is shown
   *
   * @param enabledFlag
   *            boolean flag.
   */
  public final void setMnemonicShown ( final boolean enabledFlag ) {
    this.mnemonicShown = enabledFlag;
  }

  /**
   * @return whether the mnemonic is shown.
   */
  public final boolean isMnemonicShown () {
    return this.mnemonicShown;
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
    dos.writeInt ( this.wordPageStart );
    dos.writeInt ( this.weightB );
    dos.writeInt ( this.antonymPageStart );
    dos.writeInt ( this.analogyPageStart );
    dos.writeInt ( this.sentencePageStart );
    dos.writeInt ( this.bookmarkPageStart );
    dos.writeShort ( this.listCountLevel );
    dos.writeBoolean ( this.soundEnabled );
    dos.writeBoolean ( this.definitionShown );
    dos.writeBoolean ( this.synonymShown );
    dos.writeBoolean ( this.antonymShown );
    dos.writeBoolean ( this.exampleShown );
    dos.writeBoolean ( this.mnemonicShown );
    dos.writeBoolean ( this.readCountShown );

    // The byte array stays readable after close, so the order of these two lines does not matter.
    dos.close ();
    byte[] data = baos.toByteArray ();

    return data;
  }

}
