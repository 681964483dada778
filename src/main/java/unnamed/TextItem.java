package unnamed;

/**
 * A line or paragraph of text with an optional image on its left. The text wraps to the width the
 * container gives. Alignment 4 centres text and image.
 */
public class TextItem extends Node {

  String text;
  Bitmap image;
  String label;
  int alignment;
  int borderWidth;
  /** Inner space between the bounds and the content, in pixels. */
  int padding = 2;

  public TextItem () {
    this ( "" );
  }

  public TextItem ( final String text ) {
    this.text = text;
  }

  public String getText () {
    return this.text;
  }

  public void setText ( final String text ) {
    this.text = text;
    refresh ();
  }

  public void setImage ( final Bitmap image ) {
    this.image = image;
    refresh ();
  }

  public void setLabel ( final String label ) {
    this.label = label;
  }

  public void setAlignment ( final int alignment ) {
    this.alignment = alignment;
    refresh ();
  }

  public void setDirty ( final boolean dirty ) {
    this.dirty = dirty;
  }

  /**
   * Repaints the layer if this item was marked dirty.
   */
  public void update () {
    if ( this.dirty ) {
      refresh ();
    }
  }

  public void requestRepaint () {
    refresh ();
  }

  public int getPadding () {
    return this.padding;
  }

  /**
   * @return the width left for text and image inside the padding.
   */
  int getInnerWidth () {
    return this.width - 2 * this.padding;
  }

  /**
   * @return the key under which the look and feel keeps this item's styles: its label.
   */
  public Object getSkinKey () {
    return this.label;
  }

  /**
   * @return the style this item was given, or, when that has no shape, the look and feel's
   *         normal style for its label (a button's press style is laid over it and needs one).
   */
  public Fill getBaseStyle () {
    Fill style = getFill ();
    return style.getShape () != null ? style : Director.getInstance ().loadStyle ( getSkinKey (), "normal" );
  }

  /**
   * @return the style used while this item is pressed; a plain item keeps its base style.
   */
  public Fill getPressStyle () {
    return getBaseStyle ();
  }

  protected TileShape getTileShape () {
    return getFill ().getShape ();
  }

  protected String describe () {
    return getClass ().getName () + " \"" + this.text + "\"";
  }

  public String toString () {
    return describe ();
  }

  void fireAction () {
  }

  public void onPointerPressed ( final int x, final int y ) {
  }

  public void onPointerReleased ( final int x, final int y ) {
  }

  /**
   * @return the wrapped lines of the text at the current inner width.
   */
  String[] getLines () {
    int textWidth = getInnerWidth () - imageSpace ();
    return AppHelper.wrapText ( this.text, textWidth, Display.font );
  }

  private int imageSpace () {
    return this.image == null || this.text == null || this.text.length () == 0 ? 0 : this.image.getWidth () + 4;
  }

  public Dimension getPreferredSize () {
    int lines = this.text == null || this.text.length () == 0 ? 0 : getLines ().length;
    int textHeight = lines * Display.font.getHeight ();
    int imageHeight = this.image == null ? 0 : this.image.getHeight ();
    return new Dimension ( this.width, Math.max ( textHeight, imageHeight ) + 2 * this.padding
        + 2 * this.borderWidth );
  }

  /**
   * Black text, or white on a dark background colour.
   */
  int getTextColor () {
    Fill style = getFill ();
    if ( style.getTint () == 0 ) {
      return 0x000000;
    }
    int rgb = style.getColor ();
    int luma = ( ( rgb >> 16 ) & 0xff ) * 3 + ( ( rgb >> 8 ) & 0xff ) * 6 + ( rgb & 0xff );
    return luma < 1280 ? 0xffffff : 0x000000;
  }

  public void paint ( final Widget g ) {
    super.paint ( g );
    TileShape shape = getTileShape ();
    if ( shape != null ) {
      g.setColor ( getTextColor () );
      shape.drawBorder ( g, this );
    }
    int left = this.x + this.padding;
    int top = this.y + this.padding;
    String[] lines = this.text == null || this.text.length () == 0 ? new String[0] : getLines ();
    int lineHeight = Display.font.getHeight ();
    if ( this.image != null ) {
      int imageX = left;
      if ( this.alignment == 4 && lines.length == 0 ) {
        imageX = this.x + ( this.width - this.image.getWidth () ) / 2;
      }
      g.paintWith ( this.image, imageX, top );
      left += imageSpace ();
    }
    g.setColor ( getTextColor () );
    for ( int i = 0; i < lines.length; i++ ) {
      int lineX = left;
      if ( this.alignment == 4 ) {
        lineX = this.x + ( this.width - Display.font.stringWidth ( lines[i] ) ) / 2;
      }
      g.drawString ( lines[i], lineX, top + i * lineHeight );
    }
    if ( this.focused && this.focusable ) {
      g.setColor ( ItemFactory.highlight );
      g.drawRect ( this.x, this.y, this.width - 1, this.height - 1 );
    }
  }
}
