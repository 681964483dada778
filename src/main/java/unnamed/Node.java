package unnamed;

/**
 * Base of every element of the toolkit. A node has a position and size inside its layer, a style
 * ({@link Fill}) and a parent. Containers set the position and size; a node paints itself there.
 */
public class Node {

  int x;
  int y;
  int width;
  int height;
  Node parent;
  boolean dirty = true;
  boolean visible = true;
  boolean enabled = true;
  boolean focusable;
  boolean focused;
  String name;
  Fill fill;

  public int getX () {
    return this.x;
  }

  public int getY () {
    return this.y;
  }

  public int getWidth () {
    return this.width;
  }

  public int getHeight () {
    return this.height;
  }

  public void setX ( final int x ) {
    this.x = x;
  }

  public void setY ( final int y ) {
    this.y = y;
  }

  public void setWidth ( final int width ) {
    this.width = width;
  }

  public void setHeight ( final int height ) {
    this.height = height;
  }

  /**
   * The style is made on first use, so every node has one.
   */
  public Fill getFill () {
    if ( this.fill == null ) {
      this.fill = new Fill ();
    }
    return this.fill;
  }

  public void setFill ( final Fill fill ) {
    this.fill = fill;
    refresh ();
  }

  public int getColor () {
    return getFill ().getColor ();
  }

  public void setVisible ( final boolean visible ) {
    this.visible = visible;
    refresh ();
  }

  public void setEnabled ( final boolean enabled ) {
    this.enabled = enabled;
    refresh ();
  }

  public void setFocusable ( final boolean focusable ) {
    this.focusable = focusable;
  }

  public boolean isFocusable () {
    return this.focusable;
  }

  public void setName ( final String name ) {
    this.name = name;
  }

  /**
   * An active node is drawn with the highlight of its layer.
   */
  public void setActive ( final boolean active ) {
    setFocused ( active );
  }

  /**
   * @return the layer this node is in, or null while it is in none.
   */
  public Layer getLayer () {
    Node node = this;
    while ( node != null && !( node instanceof Layer ) ) {
      node = node.parent;
    }
    return (Layer) node;
  }

  /**
   * Marks this node for painting and repaints its layer.
   */
  public void refresh () {
    this.dirty = true;
    Layer layer = getLayer ();
    if ( layer != null ) {
      layer.repaint ();
    }
  }

  /**
   * Gives or takes the key focus; the layer selects a node that gains it. A call from another
   * thread is done on the main thread.
   */
  void setFocused ( final boolean focused ) {
    if ( !App.getInstance ().isMainThread () ) {
      App.getInstance ().callSerially ( new Runnable () {

        public void run () {
          setFocused ( focused );
        }
      } );
      return;
    }
    if ( focused == this.focused ) {
      return;
    }
    this.focused = focused;
    if ( focused ) {
      Layer layer = getLayer ();
      if ( layer != null && layer != this ) {
        layer.select ( this );
      }
      onFocus ();
    } else {
      onBlur ();
    }
    refresh ();
  }

  void onFocus () {
  }

  void onBlur () {
  }

  /**
   * @return the size this node wants at the width it is given.
   */
  public Dimension getPreferredSize () {
    return new Dimension ( this.width, this.height );
  }

  /**
   * Paints the style's background over the node's bounds.
   */
  public void paint ( final Widget g ) {
    Fill style = getFill ();
    if ( style.getTint () != 0 || style.getType () != 0 ) {
      // One painter serves every node sharing the style, since it reads the style, not the node.
      if ( style.getPainter () == null ) {
        style.setPainter ( new TilePainter ( this ) );
      }
      style.getPainter ().paint ( g, new Box ( this.x, this.y, this.width, this.height ) );
    }
  }

  public void onKeyEvent ( final int keyCode ) {
  }

  public void onKeyRelease ( final int keyCode ) {
  }
}
