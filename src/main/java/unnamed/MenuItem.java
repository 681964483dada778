package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * An item of a form that takes keys: an input box whose text Fire edits in the phone's editor, a
 * choice of a {@link ChoiceGroup}, or, with the label "Label", plain wrapped text. A disabled item
 * cannot be edited.
 */
public class MenuItem extends TextItem {

  ChoiceGroup group;
  boolean selected;
  /** Whether the input box is drawn around the text. */
  boolean boxVisible = true;
  int lines = 1;

  public MenuItem () {
    this ( "" );
  }

  public MenuItem ( final String text ) {
    super ( text );
    setFocusable ( true );
    getFill ().setShape ( TileShape.create ( 10, 10 ) );
  }

  /**
   * Shows or hides the input box; the text is always shown.
   */
  public void setVisible ( final boolean visible ) {
    this.boxVisible = visible;
    refresh ();
  }

  public void setLines ( final int lines ) {
    this.lines = lines;
    refresh ();
  }

  public boolean isChecked () {
    return this.selected;
  }

  /**
   * Selecting a choice of a group clears the others.
   */
  public void setSelected ( final boolean selected ) {
    if ( selected && this.group != null ) {
      this.group.clear ();
    }
    this.selected = selected;
    refresh ();
  }

  boolean isEditable () {
    return this.group == null && this.enabled && !"Label".equals ( this.label );
  }

  public void onKeyEvent ( final int keyCode ) {
    if ( App.getInstance ().getGameAction ( keyCode ) != Canvas.FIRE ) {
      return;
    }
    if ( this.group != null ) {
      setSelected ( true );
    } else if ( isEditable () ) {
      InputHandler.editText ( this );
    }
  }

  protected TileShape getTileShape () {
    return this.boxVisible && isEditable () ? super.getTileShape () : null;
  }

  /**
   * A choice's text is measured in the width that paint leaves it beside its round mark.
   */
  public Dimension getPreferredSize () {
    int markSpace = this.group == null ? 0 : Display.font.getHeight ();
    this.width -= markSpace;
    Dimension size = super.getPreferredSize ();
    this.width += markSpace;
    size.width = this.width;
    int minimum = this.lines * Display.font.getHeight () + 2 * this.padding;
    if ( size.height < minimum ) {
      size.height = minimum;
    }
    return size;
  }

  public void paint ( final Widget g ) {
    if ( this.group == null ) {
      super.paint ( g );
      return;
    }
    // A choice draws its round mark on the left and the text after it.
    int mark = Display.font.getHeight () - 4;
    int markY = this.y + this.padding + 2;
    this.x += mark + 4;
    this.width -= mark + 4;
    super.paint ( g );
    this.x -= mark + 4;
    this.width += mark + 4;
    g.setColor ( 0x000000 );
    g.drawRoundRect ( this.x + this.padding, markY, mark, mark, mark, mark );
    if ( this.selected ) {
      g.fillRoundRect ( this.x + this.padding + 2, markY + 2, mark - 4, mark - 4, mark, mark );
    }
  }
}
