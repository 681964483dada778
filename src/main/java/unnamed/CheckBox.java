package unnamed;

/**
 * {@link CheckBox} is special type of {@link ButtonWidget} with two states: selected / not selected.
 */
public class CheckBox extends ButtonWidget {

  /**
   * State of this {@link CheckBox}: selected or not selected.
   */
  public boolean checked = false;

  /**
   * Creates new CheckBox with specified text and {@link Bitmap}.
   * 
   * @param text
   *          the text content.
   * @param image
   *          image passed to the parent.
   */
  private CheckBox ( final String text, final Bitmap image ) {
    // Only reached through the public constructors, which always pass a null bitmap.
    super ( text, image );

    // Set name
    setName ( "CheckBox" );
  }

  /**
   * Creates new {@link CheckBox} with specified text.
   * 
   * @param text
   *          the text content.
   */
  public CheckBox ( final String text ) {
    this ( text, null );

  }

  /**
   * Creates {@link CheckBox} with empty text.
   */
  public CheckBox () {
    this ( "" );
  }

  /**
   * Get state of this {@link CheckBox}: true if is marked or false
   * otherwise.
   * 
   * @return state of this {@link CheckBox}.
   */
  public final boolean isChecked () {
    return this.checked;
  }

  /**
   * Sets state of this {@link CheckBox} to selected or not selected.
   * 
   * @param state
   *          true checkBox is selected, false otherwise.
   */
  public final void setChecked ( final boolean state ) {
    this.checked = state;
    // Refreshes so the display follows the new state.
    refresh ();
  }

  /**
   * Toggles the state of this {@link CheckBox} if it is enabled.
   */
  @Override
  final void enterNormalState () {
    // The state flips before the parent runs, so the parent already sees the new state. A disabled
    // box keeps its state but still passes through.
    if ( this.enabled )
      this.checked = !this.checked;
    super.enterNormalState ();
  }

  /**
   * Passes the given {@link Widget} and this {@link CheckBox} to the current screen.
   * 
   * @param widget
   *          the widget passed on.
   */
  public final void attachTo ( final Widget widget ) {
    // Goes through the screen current at call time.
    Director.getInstance ().getScreen ().attach ( widget, this );
  }

  /**
   * Lets the current screen lay out this <code>CheckBox</code>.
   * 
   * @return the resulting size.
   */
  protected final Dimension createLayout () {
    return Director.getInstance ().getScreen ().measure ( this );
  }

  /**
   * Returns actual <code>CheckBox</code> {@link String} description.
   * 
   * @return the <code>CheckBox</code> description {@link String}.
   */
  protected final String describe () {
    return super.describe () + ", selected = " + this.checked;
  }

  /**
   * Gets inner width of this {@link CheckBox}: the inherited inner width minus
   * padding and border width.
   * 
   * @return inner width.
   */
  final int getInnerWidth () {
    Screen screen = Director.getInstance ().getScreen ();
    if ( screen instanceof MenuScreen ) {
      Bitmap[] skin = null;
      if ( skin != null ) {
        return super.getInnerWidth () - skin[this.checked ? 1 : 0].getWidth ();
      }
    }

    // Padding and border width are taken off the inherited inner width.
    return super.getInnerWidth () - ( getPadding () + this.borderWidth );
  }

}
