package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * One screen of the toolkit: a title bar, a scrolling body of items and the commands on the two
 * soft keys. The left soft key runs the only command, or the first of two, or opens the Options
 * menu of all but the last; the right soft key runs the last command. Other keys go to the
 * handlers added over the layer, else to the body.
 */
public class Layer extends Node {

  /** Key codes of the phone's left and right soft keys. */
  static final int SOFT_LEFT = -6;
  static final int SOFT_RIGHT = -7;

  private final TextItem titleBar = new TextItem ();
  private final ItemList body = new ItemList ();
  private final Vector commands = new Vector ();
  private final Vector handlers = new Vector ();
  private final Vector painters = new Vector ();
  private BaseScreen handler;
  private ScreenMode mode;
  private boolean loading;
  boolean animated = true;
  int scrollY;
  boolean menuOpen;
  int menuIndex;

  public Layer () {
    this.body.parent = this;
    this.titleBar.parent = this;
    this.width = App.getInstance ().getWidth ();
    this.height = App.getInstance ().getHeight ();
  }

  public void setTitle ( final String title ) {
    this.titleBar.text = title;
    refresh ();
  }

  public String getTitle () {
    return this.titleBar.text;
  }

  public Node getTitleBar () {
    return this.titleBar;
  }

  public ItemList getItems () {
    return this.body;
  }

  public void append ( final Node node ) {
    this.body.append ( node );
  }

  public void clearItems () {
    this.body.removeAll ();
    this.scrollY = 0;
  }

  void setHandler ( final BaseScreen handler ) {
    this.handler = handler;
  }

  public void addCommand ( final Token command ) {
    if ( !this.commands.contains ( command ) ) {
      this.commands.addElement ( command );
      refresh ();
    }
  }

  public void removeCommand ( final Token command ) {
    this.commands.removeElement ( command );
    refresh ();
  }

  public Vector getCommands () {
    return this.commands;
  }

  /**
   * Hands the command to this layer's screen.
   */
  public void dispatchCommand ( final Token command ) {
    if ( this.handler != null ) {
      this.handler.handleCommand ( new Event ( command ) );
    }
  }

  public void setMode ( final ScreenMode mode ) {
    this.mode = mode;
  }

  /**
   * While loading, the title bar says so.
   */
  public void setLoading ( final boolean loading ) {
    this.loading = loading;
    refresh ();
  }

  public void setAnimated ( final boolean animated ) {
    this.animated = animated;
  }

  /**
   * Shows this layer through the given transition from the layer showing now.
   */
  public void show ( final Selector transition ) {
    transition.setEndpoints ( App.getInstance ().getLayer (), this );
    App.getInstance ().setTransition ( transition );
  }

  public void addHandler ( final Handler handler ) {
    this.handlers.addElement ( handler );
    refresh ();
  }

  public void removeHandler ( final Object handler ) {
    this.handlers.removeElement ( handler );
    refresh ();
  }

  Vector getHandlers () {
    return this.handlers;
  }

  public Layer getPanel () {
    return this;
  }

  public void add ( final Drawable painter ) {
    this.painters.addElement ( painter );
    refresh ();
  }

  /**
   * Selects the node in the list that holds it and keeps it in view.
   */
  public void select ( final Node node ) {
    if ( node.parent instanceof ItemList ) {
      ( (ItemList) node.parent ).select ( node );
    }
    setFocus ( node );
  }

  public void setFocus ( final Node node ) {
    layout ();
    scrollTo ( node.y, node.height );
  }

  public void repaint () {
    App.getInstance ().repaint ();
  }

  int getTitleHeight () {
    return Display.font.getHeight () + 6;
  }

  int getSoftKeyHeight () {
    return Display.font.getHeight () + 4;
  }

  int getViewHeight () {
    return this.height - getTitleHeight () - getSoftKeyHeight ();
  }

  void layout () {
    this.titleBar.x = 0;
    this.titleBar.y = 0;
    this.titleBar.width = this.width;
    this.titleBar.height = getTitleHeight ();
    this.body.x = this.x + Display.margin;
    this.body.y = getTitleHeight ();
    this.body.width = this.width - 2 * Display.margin;
    this.body.layout ();
  }

  /**
   * Scrolls the body just enough to show the span from top (in body coordinates) of the given
   * height, or its top when it is taller than the view.
   */
  void scrollTo ( final int top, final int spanHeight ) {
    int view = getViewHeight ();
    int offset = top - getTitleHeight ();
    if ( offset < this.scrollY || spanHeight > view ) {
      this.scrollY = offset;
    } else if ( offset + spanHeight > this.scrollY + view ) {
      this.scrollY = offset + spanHeight - view;
    }
    clampScroll ();
    refresh ();
  }

  private void clampScroll () {
    int most = Math.max ( 0, this.body.height - getViewHeight () );
    this.scrollY = Math.max ( 0, Math.min ( this.scrollY, most ) );
  }

  /**
   * @return the node that keys reach in the body: on a list screen the selected row of the list.
   */
  Node getFocusTarget () {
    return this.body.getFocusTarget ();
  }

  /**
   * @return the topmost handler that takes keys, or null.
   */
  private Node getKeyHandler () {
    for ( int i = this.handlers.size () - 1; i >= 0; i-- ) {
      if ( this.handlers.elementAt ( i ) instanceof Node ) {
        return (Node) this.handlers.elementAt ( i );
      }
    }
    return null;
  }

  public void onKeyEvent ( final int keyCode ) {
    int action = keyCode == SOFT_LEFT || keyCode == SOFT_RIGHT ? 0 : App.getInstance ().getGameAction ( keyCode );
    if ( this.menuOpen ) {
      onMenuKey ( keyCode, action );
      return;
    }
    Node keyHandler = getKeyHandler ();
    if ( keyHandler != null ) {
      keyHandler.onKeyEvent ( keyCode );
      return;
    }
    int count = this.commands.size ();
    if ( keyCode == SOFT_LEFT && count > 0 ) {
      if ( count > 2 ) {
        this.menuOpen = true;
        this.menuIndex = 0;
        refresh ();
      } else {
        dispatchCommand ( (Token) this.commands.elementAt ( 0 ) );
      }
      return;
    }
    if ( keyCode == SOFT_RIGHT ) {
      if ( count > 1 ) {
        dispatchCommand ( (Token) this.commands.elementAt ( count - 1 ) );
      }
      return;
    }
    layout ();
    Node before = getFocusTarget ();
    this.body.onKeyEvent ( keyCode );
    if ( App.getInstance ().getLayer () != this ) {
      return;
    }
    layout ();
    Node after = getFocusTarget ();
    if ( ( action == Canvas.UP || action == Canvas.DOWN ) && before == after ) {
      // Nothing more to select that way: scroll by a line instead.
      this.scrollY += ( action == Canvas.UP ? -1 : 1 ) * Display.font.getHeight ();
      clampScroll ();
      refresh ();
    } else if ( after != null && after != before ) {
      scrollTo ( after.y, after.height );
    }
  }

  private void onMenuKey ( final int keyCode, final int action ) {
    int count = this.commands.size () - 1;
    if ( action == Canvas.UP || action == Canvas.DOWN ) {
      this.menuIndex = ( this.menuIndex + ( action == Canvas.UP ? count - 1 : 1 ) ) % count;
    } else if ( action == Canvas.FIRE || keyCode == SOFT_LEFT ) {
      this.menuOpen = false;
      dispatchCommand ( (Token) this.commands.elementAt ( this.menuIndex ) );
    } else if ( keyCode == SOFT_RIGHT ) {
      this.menuOpen = false;
    }
    refresh ();
  }

  /**
   * A press selects the body node under the pointer and passes it on; a release goes to the
   * node selected.
   */
  void onPointer ( final int px, final int py, final boolean pressed ) {
    layout ();
    Node node = this.body;
    int bodyY = py + this.scrollY;
    while ( node instanceof ItemList ) {
      ItemList list = (ItemList) node;
      Node hit = null;
      for ( int i = 0; i < list.items.size (); i++ ) {
        Node child = list.get ( i );
        if ( px >= child.x && px < child.x + child.width && bodyY >= child.y && bodyY < child.y + child.height ) {
          hit = child;
        }
      }
      if ( hit == null ) {
        return;
      }
      if ( pressed && list.isSelectable ( hit ) ) {
        list.select ( hit );
      }
      node = hit;
    }
    if ( node instanceof TextItem ) {
      if ( pressed ) {
        ( (TextItem) node ).onPointerPressed ( px, bodyY );
      } else {
        ( (TextItem) node ).onPointerReleased ( px, bodyY );
      }
    }
  }

  public void onKeyRelease ( final int keyCode ) {
    if ( this.menuOpen || keyCode == SOFT_LEFT || keyCode == SOFT_RIGHT ) {
      return;
    }
    Node keyHandler = getKeyHandler ();
    if ( keyHandler != null ) {
      keyHandler.onKeyRelease ( keyCode );
    } else {
      this.body.onKeyRelease ( keyCode );
    }
  }

  /**
   * Paints the background and title bar, the visible part of the body, the handlers and
   * painters added over it, the Options menu when open, and the soft key labels.
   */
  public void paint ( final Widget g ) {
    layout ();
    clampScroll ();
    new ScoreRenderer ().paint ( g, new Box ( this.x, this.y, this.width, this.height ) );
    int lineHeight = Display.font.getHeight ();
    g.setColor ( 0x000000 );
    String title = this.loading ? "Loading..." : this.titleBar.text;
    if ( title != null ) {
      g.drawString ( title, Display.margin * 2, 3 );
    }
    int view = getViewHeight ();
    g.clipRect ( 0, getTitleHeight (), this.width, view );
    g.move ( 0, -this.scrollY );
    this.body.paint ( g );
    g.move ( 0, this.scrollY );
    ( (Graphics) g.graphics ).setClip ( g.offsetX, g.offsetY, this.width, this.height );
    for ( int i = 0; i < this.handlers.size (); i++ ) {
      ( (Handler) this.handlers.elementAt ( i ) ).process ( g );
    }
    for ( int i = 0; i < this.painters.size (); i++ ) {
      ( (Drawable) this.painters.elementAt ( i ) ).paint ( g, new Box ( 0, getTitleHeight (), this.width, view ) );
    }
    int barY = this.height - getSoftKeyHeight ();
    if ( this.menuOpen ) {
      int count = this.commands.size () - 1;
      int menuY = barY - count * lineHeight - 4;
      int menuWidth = 0;
      for ( int i = 0; i < count; i++ ) {
        String label = this.commands.elementAt ( i ).toString ();
        menuWidth = Math.max ( menuWidth, Display.font.stringWidth ( label ) + 8 );
      }
      g.setColor ( 0xffffff );
      g.fillRect ( 0, menuY, menuWidth, count * lineHeight + 4 );
      for ( int i = 0; i < count; i++ ) {
        if ( i == this.menuIndex ) {
          g.setColor ( ItemFactory.highlight );
          g.fillRect ( 0, menuY + 2 + i * lineHeight, menuWidth, lineHeight );
        }
        g.setColor ( i == this.menuIndex ? 0xffffff : 0x000000 );
        g.drawString ( this.commands.elementAt ( i ).toString (), 4, menuY + 2 + i * lineHeight );
      }
      g.setColor ( 0x000000 );
      g.drawRoundRect ( 0, menuY, menuWidth, count * lineHeight + 4, 4, 4 );
    }
    g.setColor ( 0x000000 );
    g.fillRect ( 0, barY, this.width, getSoftKeyHeight () );
    g.setColor ( 0xffffff );
    int count = this.commands.size ();
    String left = count == 0 ? null : this.menuOpen ? "Select" : count > 2 ? "Options" : this.commands.elementAt ( 0 ).toString ();
    String right = this.menuOpen ? "Close" : count > 1 ? this.commands.elementAt ( count - 1 ).toString () : null;
    if ( left != null ) {
      g.drawString ( left, 2, barY + 2 );
    }
    if ( right != null ) {
      g.drawString ( right, this.width - 2 - Display.font.stringWidth ( right ), barY + 2 );
    }
  }
}
