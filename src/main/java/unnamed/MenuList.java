package unnamed;

/**
 * The main menu: a list of rows whose ids follow the order they are appended. selectedIndex is
 * the 1-based position of the highlighted row (0 when none is). Fire tells the item listener;
 * the commands go to the command listener.
 */
public class MenuList extends ItemList {

  public int selectedIndex;
  private MenuItemListener itemListener;

  public int getSelectedIndex () {
    return this.selectedIndex - 1;
  }

  public void setSelectedIndex ( final int index ) {
    this.selectedIndex = index + 1;
    refresh ();
  }

  /**
   * @return the id of the highlighted row.
   */
  public int getSelectedId () {
    return getSelectedIndex ();
  }

  public void setItemListener ( final MenuItemListener listener ) {
    this.itemListener = listener;
  }

  /**
   * The screen gets the layer's commands; the menu offers one to choose the highlighted row.
   */
  public void setCommandListener ( final BaseScreen screen ) {
    setHandler ( screen );
    Layer layer = getLayer ();
    if ( layer != null ) {
      layer.setHandler ( screen );
      layer.addCommand ( MenuCommands.ok );
    }
  }

  /**
   * @return the layout holding the rows: this list, whose style the caller may change.
   */
  public Fill getLayout () {
    return getFill ();
  }

  void fire ( final Node row ) {
    if ( this.itemListener != null ) {
      this.itemListener.itemChosen ( row );
    } else {
      super.fire ( row );
    }
  }
}
