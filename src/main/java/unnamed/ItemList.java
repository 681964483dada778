package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * A column of nodes with one selected. In a form it holds the items and Up and Down move between
 * the focusable ones; as a list (with a handler or a background painter) every row can be selected
 * and Fire on a row goes to the handler. Other keys go to the selected node.
 */
public class ItemList extends Node {

  public Vector items = new Vector ();
  public int columns = 1;
  private int selected = -1;
  private BaseScreen handler;
  private Background background;
  private final Vector marked = new Vector ();

  public ItemList () {
    setFocusable ( true );
  }

  public void append ( final Node node ) {
    node.parent = this;
    this.items.addElement ( node );
    if ( getSelectedIndex () < 0 && isSelectable ( node ) ) {
      select ( node );
    }
    refresh ();
  }

  public void remove ( final Node node ) {
    this.items.removeElement ( node );
    node.parent = null;
    if ( getSelectedIndex () >= this.items.size () ) {
      setSelectedIndex ( this.items.size () - 1 );
    }
    refresh ();
  }

  public void removeAll () {
    this.items.removeAllElements ();
    setSelectedIndex ( -1 );
    refresh ();
  }

  public Node get ( final int index ) {
    return (Node) this.items.elementAt ( index );
  }

  public int getSelectedIndex () {
    return this.selected;
  }

  /**
   * An index past the end selects nothing until rows are added.
   */
  public void setSelectedIndex ( final int index ) {
    this.selected = index;
    refresh ();
  }

  /**
   * @return the selected node, or null when none is.
   */
  public Node getSelectedItem () {
    int index = getSelectedIndex ();
    return index >= 0 && index < this.items.size () ? get ( index ) : null;
  }

  public void setItemMarked ( final int index, final boolean mark ) {
    Integer key = new Integer ( index );
    this.marked.removeElement ( key );
    if ( mark ) {
      this.marked.addElement ( key );
    }
  }

  public void setBackground ( final Background background ) {
    this.background = background;
  }

  public void setHandler ( final BaseScreen handler ) {
    this.handler = handler;
  }

  /**
   * Scrolls the layer so the given box is in view.
   */
  public void scrollIntoView ( final Box bounds ) {
    Layer layer = getLayer ();
    if ( layer != null ) {
      layer.scrollTo ( bounds.y, bounds.size.height );
    }
  }

  /**
   * Rows of a list are all selectable; in a form only focusable nodes are.
   */
  boolean isSelectable ( final Node node ) {
    return isList () || node.isFocusable ();
  }

  boolean isList () {
    return this.handler != null || this.background != null;
  }

  /**
   * Moves the selection to the next selectable node in the given direction.
   * 
   * @return whether it moved.
   */
  boolean moveSelection ( final int step ) {
    for ( int i = getSelectedIndex () + step; i >= 0 && i < this.items.size (); i += step ) {
      if ( isSelectable ( get ( i ) ) ) {
        select ( get ( i ) );
        return true;
      }
    }
    return false;
  }

  /**
   * Selects the node, or the first selectable node after it.
   */
  void select ( final Node node ) {
    int index = this.items.indexOf ( node );
    while ( index >= 0 && index < this.items.size () && !isSelectable ( get ( index ) ) ) {
      index++;
    }
    if ( index < 0 || index >= this.items.size () ) {
      return;
    }
    Node old = getSelectedItem ();
    setSelectedIndex ( index );
    if ( old != null && old != node && old.focused ) {
      old.focused = false;
      old.onBlur ();
    }
    // In a form the selected node has the key focus (a button acts only when focused).
    if ( !isList () && !get ( index ).focused ) {
      get ( index ).focused = true;
      get ( index ).onFocus ();
    }
  }

  /**
   * @return the node keys go to: the selected node, or within it the one it selects.
   */
  Node getFocusTarget () {
    Node node = getSelectedItem ();
    if ( node instanceof ItemList && !( node instanceof MenuList ) ) {
      Node inner = ( (ItemList) node ).getFocusTarget ();
      return inner == null ? node : inner;
    }
    return node;
  }

  public void onKeyEvent ( final int keyCode ) {
    int action = App.getInstance ().getGameAction ( keyCode );
    Node node = getSelectedItem ();
    if ( node instanceof ItemList ) {
      node.onKeyEvent ( keyCode );
      return;
    }
    if ( action == Canvas.UP || action == Canvas.DOWN ) {
      moveSelection ( action == Canvas.UP ? -1 : 1 );
    } else if ( action == Canvas.FIRE && isList () && node != null ) {
      fire ( node );
    } else if ( node != null ) {
      node.onKeyEvent ( keyCode );
    }
  }

  /**
   * Fire on a row: the handler gets an event whose source is the row.
   */
  void fire ( final Node row ) {
    if ( this.handler != null ) {
      this.handler.handleCommand ( new Event ( row ) );
    }
  }

  public void onKeyRelease ( final int keyCode ) {
    Node node = getSelectedItem ();
    if ( node != null ) {
      node.onKeyRelease ( keyCode );
    }
  }

  /**
   * Lays the nodes out from this list's position in rows of <code>columns</code> nodes, the
   * columns sharing the list's width.
   */
  void layout () {
    int top = this.y;
    int rowHeight = 0;
    int columnWidth = this.width / Math.max ( 1, this.columns );
    for ( int i = 0; i < this.items.size (); i++ ) {
      Node node = get ( i );
      int column = i % Math.max ( 1, this.columns );
      if ( column == 0 ) {
        top += rowHeight;
        rowHeight = 0;
      }
      node.x = this.x + column * columnWidth;
      node.y = top;
      node.width = columnWidth;
      if ( node instanceof ItemList ) {
        ( (ItemList) node ).layout ();
      }
      node.height = node.getPreferredSize ().height;
      rowHeight = Math.max ( rowHeight, node.height );
    }
    this.height = top + rowHeight - this.y;
  }

  public void paint ( final Widget g ) {
    int selectedIndex = getSelectedIndex ();
    for ( int i = 0; i < this.items.size (); i++ ) {
      Node node = get ( i );
      boolean isSelected = i == selectedIndex;
      if ( this.background != null ) {
        node = this.background.paintBackground ( node, i, isSelected );
      } else if ( isList () && isSelected ) {
        g.setColor ( ItemFactory.highlight );
        g.fillRect ( node.x, node.y, node.width, node.height );
      }
      Director.getInstance ().getScreen ().attach ( g, node );
      if ( this.marked.contains ( new Integer ( i ) ) ) {
        g.setColor ( ItemFactory.highlight );
        g.fillRect ( node.x + node.width - 3, node.y, 3, node.height );
      }
      if ( !isList () && isSelected && node.isFocusable () ) {
        g.setColor ( ItemFactory.highlight );
        g.drawRect ( node.x, node.y, node.width - 1, node.height - 1 );
      }
    }
    if ( this.background != null && this.background.getOverlay () != null ) {
      this.background.getOverlay ().paint ( g );
    }
  }
}
