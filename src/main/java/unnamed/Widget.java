package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Draws through the shared drawer onto one graphics target, shifting the given coordinates by
 * offsetX and offsetY. The color is kept as 24-bit RGB.
 */
public class Widget {

  public Drawer context;
  public TextRenderer textRenderer;
  public Object graphics;

  public int offsetX;
  public int offsetY;
  public int color;

  /**
   * Creates a new {@link Widget} drawing on the given graphics object.
   */
  Widget ( Object graphics ) {
    this.textRenderer = TextRenderer.create();
    this.graphics = graphics;
    // The drawer comes from the App singleton, not from the graphics argument, so every widget
    // draws through the same one.
    this.context = App.getInstance().getDrawer();
  }

  /**
   * Changes the position of this {@link Widget} by applying given <code>offset</code>.
   * 
   * @param dx
   *          delta x offset by which to move this {@link Widget}.
   * @param dy
   *          delta y offset by which to move this {@link Widget}.
   */
  public final void move ( final int dx, final int dy ) {
    // Offsets add up across calls. Drawing methods add them to positions, and the clip getters
    // subtract them, so clip x and y come back in this widget's coordinates.
    this.offsetX += dx;
    this.offsetY += dy;
  }

  /**
   * Changes the drawing color of this {@link Widget}.
   * 
   * @param argb
   *          the new color for drawing; the alpha bits are dropped.
   */
  public final void setColor ( final int argb ) {
    // Masking keeps only RGB: 0x80ff0000 is stored as 0xff0000. The same value goes straight to
    // the drawer.
    this.color = argb & 0xffffff;
    this.context.setColor ( this.graphics, this.color );
  }

  /**
   * Returns the current clip x coordinate.
   * 
   * @return the clip x.
   */
  public final int getClipX () {
    // For example, a drawer clip x of 50 with offsetX 20 reads as 30 here.
    return this.context.getClipX ( this.graphics ) - this.offsetX;
  }

  /**
   * Returns the current clip y coordinate.
   * 
   * @return the clip y.
   */
  public final int getClipY () {
    return this.context.getClipY ( this.graphics ) - this.offsetY;
  }

  /**
   * Returns the current clip width.
   * 
   * @return the clip width.
   */
  public final int getClipWidth () {
    // Width and height are not shifted, because moving the origin does not change the clip size.
    return this.context.getClipWidth ( this.graphics );
  }

  /**
   * Returns the current clip height.
   * 
   * @return the clip height.
   */
  public final int getClipHeight () {
    return this.context.getClipHeight ( this.graphics );
  }

  /**
   * Fills a rectangle with the current color, moved by the offset of this {@link Widget}.
   */
  public final void fillRect ( final int x, final int y, final int width, final int height ) {
    this.context.fillRect ( this.graphics, this.offsetX + x, this.offsetY + y, width, height );
  }

  /**
   * Draws a rectangle, moved by the offset of this {@link Widget}.
   * 
   * @param x
   *          position of rectangle.
   * @param y
   *          position of rectangle.
   * @param width
   *          width of rectangle.
   * @param height
   *          height of rectangle.
   */
  public final void drawRect ( final int x, final int y, final int width, final int height ) {
    this.context.drawRect ( this.graphics, this.offsetX + x, this.offsetY + y, width, height );
  }

  /**
   * Narrows the clip to its intersection with a rectangle, moved by the offset of this
   * {@link Widget}.
   */
  public final void clipRect ( final int x, final int y, final int width, final int height ) {
    this.context.clipRect ( this.graphics, this.offsetX + x, this.offsetY + y, width, height );
  }

  /**
   * Draws straight line between two points.
   * 
   * @param x1
   *          start X coordinate of the line.
   * @param y1
   *          start Y coordinate of the line.
   * @param x2
   *          end X coordinate of the line.
   * @param y2
   *          end Y coordinate of the line.
   */
  public final void drawLine ( final int x1, final int y1, final int x2, final int y2 ) {
    // Both endpoints are shifted, so the line keeps its length and direction.
    this.context.drawLine ( this.graphics, this.offsetX + x1, this.offsetY + y1, this.offsetX + x2, this.offsetY + y2 );
  }

  /**
   * Fills a rectangle with the current color at the drawer's alpha, moved by the offset of this
   * {@link Widget}.
   * 
   * @param x
   *          X coordinate of the rectangle.
   * @param y
   *          Y coordinate of the rectangle.
   * @param width
   *          width of the rectangle.
   * @param height
   *          height of the rectangle.
   */
  public final void fillAlphaRect ( final int x, final int y, final int width, final int height ) {
    this.context.fillAlphaRect ( this.graphics, this.offsetX + x, this.offsetY + y, width, height );
  }

  /**
   * Draws the outline of a rectangle, moved by the offset of this {@link Widget}.
   * 
   * @param x
   *          the x top-left coordinate.
   * @param y
   *          the y top-left coordinate.
   * @param width
   *          the width.
   * @param height
   *          the height.
   */
  public final void strokeRect ( final int x, final int y, final int width, final int height ) {
    this.context.strokeRect ( this.graphics, this.offsetX + x, this.offsetY + y, width, height );
  }

  /**
   * Fills a rectangle with round corners in the current color, moved by the offset of this
   * {@link Widget}.
   * 
   * @param x
   *          X coordinate.
   * @param y
   *          Y coordinate.
   * @param width
   *          total width.
   * @param height
   *          total height.
   * @param arcWidth
   *          width of the corner arcs.
   * @param arcHeight
   *          height of the corner arcs.
   */
  public final void fillRoundRect ( final int x, final int y, final int width, final int height,
      int arcWidth, int arcHeight ) {
    // Only x and y are shifted. The other four values reach the drawer as given.
    this.context.fillRoundRect ( this.graphics, this.offsetX + x, this.offsetY + y, width, height, arcWidth,
        arcHeight );
  }

  /**
   * Draws the outline of a rectangle with round corners in the current color, moved by the offset
   * of this {@link Widget}.
   * 
   * @param x
   *          X coordinate.
   * @param y
   *          Y coordinate.
   * @param width
   *          total width.
   * @param height
   *          total height.
   * @param arcWidth
   *          width of the corner arcs.
   * @param arcHeight
   *          height of the corner arcs.
   */
  public final void drawRoundRect ( final int x, final int y, final int width, final int height, int arcWidth,
      int arcHeight ) {
    // Only x and y are shifted. The other four values reach the drawer as given.
    this.context.drawRoundRect ( this.graphics, this.offsetX + x, this.offsetY + y, width, height, arcWidth,
        arcHeight );
  }

  /**
   * Fills the triangle with the current color, given by vertex coordinates.
   * 
   * @param x1
   *          first x coordinate.
   * @param y1
   *          first y coordinate.
   * @param x2
   *          second x coordinate.
   * @param y2
   *          second y coordinate.
   * @param x3
   *          third x coordinate.
   * @param y3
   *          third y coordinate.
   */
  public final void fillTriangle ( final int x1, final int y1, final int x2, final int y2, final int x3, final int y3 ) {
    // All three vertices are shifted by the same offset.
    this.context.fillTriangle ( this.graphics, this.offsetX + x1, this.offsetY + y1, this.offsetX + x2, this.offsetY + y2,
        this.offsetX + x3, this.offsetY + y3 );
  }

  /**
   * Brighten current color for specified value.
   * 
   * @param val
   *          the value for brighten.
   */
  public final void brighten ( final int val ) {
    // Each channel is raised by val and capped at 0xff on its own, so a channel that hits the cap
    // can change the hue. Example: 0x80f010 brightened by 0x20 gives 0xa0ff30.
    int col = this.color;
    int r = ( col >> 16 ) & 0xff;
    r = Math.min ( 0xff, r + val );
    int g = ( col >> 8 ) & 0xff;
    g = Math.min ( 0xff, g + val );
    int b = col & 0xff;
    b = Math.min ( 0xff, b + val );
    int argb =
        ( ( r << 16 ) & 0xff0000 ) | ( ( g << 8 ) & 0xff00 ) | ( b & 0xff );
    // Going through setColor keeps the stored color and the drawer color in step.
    setColor ( argb );
  }

  /**
   * Darken current color for specified value.
   * 
   * @param val
   *          the value for darken.
   */
  public final void darken ( final int val ) {
    // Each channel is lowered by val and floored at 0 on its own. Example: 0x102040 darkened by
    // 0x30 gives 0x000010.
    int col = this.color;
    int r = ( col >> 16 ) & 0xff;
    r = Math.max ( 0, r - val );
    int g = ( col >> 8 ) & 0xff;
    g = Math.max ( 0, g - val );
    int b = col & 0xff;
    b = Math.max ( 0, b - val );
    int argb =
        ( ( r << 16 ) & 0xff0000 ) | ( ( g << 8 ) & 0xff00 ) | ( b & 0xff );
    setColor ( argb );
  }

  /**
   * Fills nested ellipses, each one 2 pixels smaller and shifted by one pixel,
   * blending from the start color to the end color. The previous color is
   * restored afterwards.
   * 
   * @param startColor
   *          the start color of the shadow.
   * @param endColor
   *          the end color of the shadow.
   * @param x
   *          the x coordinate.
   * @param y
   *          the y coordinate.
   * @param width
   *          the width of the outermost ellipse.
   * @param height
   *          the height of the outermost ellipse.
   */
  public final void drawShadow ( final int startColor, final int endColor,
      final int x, final int y, final int width, final int height ) {
    Drawer drawer = this.context;
    Object target = this.graphics;
    int left = x + this.offsetX;
    int top = y + this.offsetY;
    int r1 = ( startColor >> 16 ) & 0xff;
    int g1 = ( startColor >> 8 ) & 0xff;
    int b1 = startColor & 0xff;
    int r2 = ( endColor >> 16 ) & 0xff;
    int g2 = ( endColor >> 8 ) & 0xff;
    int b2 = endColor & 0xff;
    // Saved before the loop and restored after it, so the widget color is unchanged when this
    // returns.
    int oldColor = drawer.getColor ( target );
    // steps stays at the first height while h shrinks, so h serves as the step index counting
    // down. Example: 10x6 gives ellipses 10x6, 8x4 and 6x2, with steps 6 and h 6, 4, 2.
    int steps = height;
    int h = height;
    // Stops as soon as either size reaches 0 or below. A zero or negative width or height draws
    // nothing but still restores the color.
    for ( int w = width; w > 0 && h > 0; w -= 2, h -= 2 ) {
      drawer.setGradientStep ( target, r1, g1, b1, r2, g2, b2, steps, h );
      drawer.fillArc ( target, left, top, w, h, 0, 360 );
      // Moving by one while shrinking by two keeps each ellipse centred inside the previous one.
      left++;
      top++;
    }
    drawer.setColor ( target, oldColor );
  }

  /**
   * Draws string at position given relatively to the offset of this {@link Widget}.
   * 
   * @param text
   *          string which defines content of text.
   * @param x
   *          x position of this text.
   * @param y
   *          y position of this text.
   */
  public final void drawString ( final String text, final int x, final int y ) {
    // Only on the TextBuffer path is the offset added here. The other path passes this widget and
    // the raw x and y to the renderer.
    if ( this.textRenderer instanceof TextBuffer ) {
      this.context.drawString ( this.graphics, text, x + this.offsetX, y
          + this.offsetY );
    } else {
      // On this path text must not be null, because toCharArray is called on it.
      char[] symbols = text.toCharArray ();
      this.textRenderer.write ( this, symbols, 0, symbols.length, x, y );
    }
  }

  /**
   * Lets the given bitmap paint itself on this {@link Widget}.
   * 
   * @param bitmap
   *          the bitmap to paint.
   * @param x
   *          x offset.
   * @param y
   *          y offset.
   */
  public final void paintWith ( final Bitmap bitmap, final int x, final int y ) {
    // The offset is not added here; the bitmap receives this widget and the raw x and y.
    bitmap.paint ( this, this.graphics, x, y );
  }

  /**
   * Draws a gradient from the start color to the end color with one line per
   * step: vertical lines if <code>horizontal</code> is true, horizontal lines
   * otherwise. The previous color is restored afterwards.
   * 
   * @param startColor
   *          the start color.
   * @param endColor
   *          the end color.
   * @param x
   *          the x coordinate.
   * @param y
   *          the y coordinate.
   * @param w
   *          the width.
   * @param h
   *          the height.
   * @param horizontal
   *          direction of the gradient.
   */
  public final void drawGradientLines ( final int startColor,
      final int endColor, final int x, final int y, final int w, final int h,
      final boolean horizontal ) {
    Drawer drawer = this.context;
    Object target = this.graphics;
    int left = x + this.offsetX;
    int top = y + this.offsetY;
    int r1 = ( startColor >> 16 ) & 0xff;
    int g1 = ( startColor >> 8 ) & 0xff;
    int b1 = startColor & 0xff;
    int r2 = ( endColor >> 16 ) & 0xff;
    int g2 = ( endColor >> 8 ) & 0xff;
    int b2 = endColor & 0xff;
    int oldColor = drawer.getColor ( target );
    // Horizontal draws w vertical lines and uses w as the step count; otherwise h horizontal lines
    // with h as the step count. A zero or negative count draws nothing but still restores the
    // color.
    if ( horizontal ) {
      for ( int i = 0; i < w; i++ ) {
        drawer.setGradientStep ( target, r1, g1, b1, r2, g2, b2, w, i );
        drawer.drawLine ( target, left + i, top, left + i, top + h );
      }
    } else {
      for ( int i = 0; i < h; i++ ) {
        drawer.setGradientStep ( target, r1, g1, b1, r2, g2, b2, h, i );
        drawer.drawLine ( target, left, top + i, left + w, top + i );
      }
    }
    drawer.setColor ( target, oldColor );
  }

  /**
   * Renders the specified ARGB data at the given position, moved by the offset
   * of this {@link Widget}. The data is always read from index 0.
   * 
   * @param rgbData
   *          an array of ARGB colors, with one element per pixel.
   * @param offset
   *          not used.
   * @param x
   *          the destination x-coordinate.
   * @param y
   *          the destination y-coordinate.
   * @param w
   *          the width of the region to be rendered.
   * @param h
   *          the height of the region to be rendered.
   * @param alpha
   *          true if rgbData has an alpha channel.
   */
  final void drawRgb ( final int rgbData[], final int offset,
      final int x, final int y, final int w, final int h,
      final boolean alpha ) {
    // The offset parameter is ignored and 0 is passed, so rgbData must start at the first pixel.
    this.context.drawRgb ( this.graphics, rgbData,
        0, x + this.offsetX, y + this.offsetY, w, h, alpha );
  }

  /**
   * Fills a rectangle with the given alpha; does nothing if alpha is 0. The previous
   * alpha is restored afterwards.
   * 
   * @param x
   *          the x coordinate.
   * @param y
   *          the y coordinate.
   * @param w
   *          the width.
   * @param h
   *          the height.
   * @param alpha
   *          from -128 to 127.
   */
  public final void drawAlpha ( final int x, final int y, final int w,
      final int h, final byte alpha ) {
    // Returns before the drawer alpha is read or changed.
    if ( alpha == 0 ) {
      return; // transparent
    }
    int oldAlpha = this.context.getAlpha ();
    // The byte is signed, so masking maps -1 to 255 and -128 to 128 before it reaches the drawer.
    this.context.setAlpha ( alpha & 0xff );
    this.context.fillAlphaRect ( this.graphics, x + this.offsetX, y + this.offsetY, w, h );
    this.context.setAlpha ( oldAlpha );
  }

  /**
   * Sets the alpha used by the drawer.
   * 
   * @param alpha
   *          The constant alpha value.
   */
  public final void setAlpha ( final int alpha ) {
    // Unlike drawAlpha, this value stays on the shared drawer until it is changed again.
    this.context.setAlpha ( alpha );
  }

  /**
   * All references stay null, so context and graphics must be assigned before any drawing call.
   */
  public Widget () {
  }

  /**
   * Reads the first record of the "sets" record store.
   * 
   * @return the stored preferences, or defaults if none were saved.
   */
  public static Preferences loadPreferences () {
    Preferences preferences = new Preferences ();
    try {
      // With false, a missing store is not created. The exception is printed and the defaults are
      // returned.
      RecordStore store = RecordStore.openRecordStore ( "sets", false );
      // A next id above 1 only shows that a record was once added. If record 1 was deleted,
      // getRecord throws and the defaults are returned.
      if ( store.getNextRecordID () > 1 ) {
        byte[] record = store.getRecord ( 1 );
        ByteArrayInputStream bais = new ByteArrayInputStream ( record );
        DataInputStream dis = new DataInputStream ( bais );
        // The order must match the writer: two UTF strings, a boolean, then a long. A short record
        // leaves the fields read so far set.
        preferences.licenseKey = dis.readUTF ();
        preferences.uniqueCode = dis.readUTF ();
        preferences.pending = dis.readBoolean ();
        preferences.registeredAt = dis.readLong ();
        dis.close ();
      }
      store.closeRecordStore ();
    } catch ( RecordStoreException e ) {
      System.out.println ( e.toString () );
    } catch ( IOException e ) {
      System.out.println ( e.toString () );
    }
    return preferences;
  }

  /**
   * Loads up to <code>count</code> questions starting at record
   * <code>start</code> from the store chosen by <code>type</code>.
   * 
   * @return true if the vector was refilled.
   */
  public static boolean loadQuestions ( Vector vector, int count, int start, short type ) {
    RecordStore store = null;
    boolean first = true;
    try {
      // Types 12, 13 and 14 each pick their own store, which is created empty if missing.
      if ( type == 12 ) {
        store = RecordStore.openRecordStore ( "AntonymQ", true );
      } else if ( type == 13 ) {
        store = RecordStore.openRecordStore ( "AnalogyQ", true );
      } else if ( type == 14 ) {
        store = RecordStore.openRecordStore ( "SCQ", true );
      }
      // Past the end, the vector is cleared only when start is 1, meaning the store is empty.
      // Otherwise the previous contents stay.
      if ( start >= store.getNextRecordID () ) {
        if ( start == 1 ) {
          vector.removeAllElements ();
        }
        return false;
      }
      // The id > 0 test stops the loop for start ≤ 0 and if start + count overflows. In both cases
      // the vector is left alone and false is returned.
      for ( int id = start; id < start + count && id > 0; id++ ) {
        // The vector is cleared only once a record is about to be read.
        if ( first ) {
          first = false;
          vector.removeAllElements ();
        }
        // If the store ends before count records, this returns false even though the records read
        // so far are already in the vector.
        if ( id >= store.getNextRecordID () ) {
          return false;
        }
        byte[] record = store.getRecord ( id );
        UserRecord question = new UserRecord ();
        question.fromBytes ( record );
        question.recordId = id;
        vector.addElement ( question );
      }
    } catch ( RecordStoreException e ) {
      System.out.println ( e.toString () );
    } catch ( IOException e ) {
      System.out.println ( e.toString () );
    } finally {
      closeStore ( store );
    }
    return !first;
  }

  /**
   * Loads up to <code>count</code> bookmarks, skipping the records before
   * position <code>start</code>.
   * 
   * @return true if the vector was refilled.
   */
  public static boolean loadBookmarks ( Vector vector, int count, int start ) {
    boolean first = true;
    RecordStore store = null;
    try {
      store = RecordStore.openRecordStore ( "BookmarkWord", true );
      // With no filter and no comparator, the record order is up to the RMS implementation.
      RecordEnumeration enumeration = store.enumerateRecords ( null, null, false );
      int loaded = 0;
      int position = 1;
      while ( enumeration.hasNextElement () ) {
        int recordId = enumeration.nextRecordId ();
        // start is a 1-based position in the enumeration, not a record id. Example: start 3 with
        // count 2 skips two records and loads the next two.
        if ( position < start ) {
          position++;
          continue;
        }
        // Clearing happens before the count check, so count 0 still empties the vector and returns
        // true when a record exists at start.
        if ( first ) {
          first = false;
          vector.removeAllElements ();
        }
        if ( loaded == count ) {
          break;
        }
        WordLoader bookmark = new WordLoader ();
        bookmark.recordId = recordId;
        byte[] record = store.getRecord ( recordId );
        ByteArrayInputStream bais = new ByteArrayInputStream ( record );
        DataInputStream dis = new DataInputStream ( bais );
        // The read order must match the writer: int, int, then long.
        bookmark.wordId = dis.readInt ();
        bookmark.position = dis.readInt ();
        bookmark.offset = dis.readLong ();
        dis.close ();
        vector.addElement ( bookmark );
        loaded++;
      }
    } catch ( RecordStoreException e ) {
      System.out.println ( e.toString () );
    } catch ( IOException e ) {
      System.out.println ( e.toString () );
    } finally {
      closeStore ( store );
    }
    return !first;
  }

  /**
   * Overwrites the record of the given entry in the "SerialWordList" store.
   */
  public static void saveWordEntry ( SavedRecord entry ) {
    RecordStore store = null;
    try {
      // The store is not created here. setRecord replaces the bytes of an existing id, and
      // failures are only printed.
      store = RecordStore.openRecordStore ( "SerialWordList", false );
      byte[] data = entry.toBytes ();
      store.setRecord ( entry.recordId, data, 0, data.length );
    } catch ( RecordStoreException e ) {
      System.out.println ( e.toString () );
    } catch ( IOException e ) {
      System.out.println ( e.toString () );
    } finally {
      closeStore ( store );
    }
  }

  /**
   * @return the next record id of the "SerialWordList" store, or 0 if it
   *         cannot be opened.
   */
  public static int nextWordEntryId () {
    int id = 0;
    RecordStore store = null;
    try {
      // Creating the store means a fresh store reports 1. Only a failure gives 0.
      store = RecordStore.openRecordStore ( "SerialWordList", true );
      id = store.getNextRecordID ();
    } catch ( RecordStoreException e ) {
    } finally {
      closeStore ( store );
    }
    return id;
  }

  /**
   * @return whether <code>id</code> is below the next record id of the
   *         "SerialWordList" store.
   */
  public static boolean hasWordEntry ( int id ) {
    boolean exists = false;
    RecordStore store = null;
    try {
      // Only compares against the next id, so deleted ids and ids ≤ 0 also count as present.
      store = RecordStore.openRecordStore ( "SerialWordList", true );
      if ( id < store.getNextRecordID () ) {
        exists = true;
      }
    } catch ( RecordStoreException e ) {
    } finally {
      closeStore ( store );
    }
    return exists;
  }

  /**
   * Loads up to <code>count</code> word entries starting at record
   * <code>start</code>.
   * 
   * @return true if the vector was refilled.
   */
  public static boolean loadWordEntries ( Vector vector, int count, int start ) {
    boolean first = true;
    RecordStore store = null;
    try {
      store = RecordStore.openRecordStore ( "SerialWordList", true );
      // Unlike loadQuestions, the vector is not cleared when nothing is left to read.
      if ( start >= store.getNextRecordID () ) {
        return false;
      }
      for ( int id = start; id < start + count && id > 0; id++ ) {
        if ( first ) {
          first = false;
          vector.removeAllElements ();
        }
        if ( id >= store.getNextRecordID () ) {
          return false;
        }
        byte[] record = store.getRecord ( id );
        SavedRecord entry = new SavedRecord ();
        entry.fromBytes ( record );
        entry.recordId = id;
        // position is the record id itself.
        entry.position = id;
        vector.addElement ( entry );
      }
    } catch ( RecordStoreException e ) {
      System.out.println ( e.toString () );
    } catch ( IOException e ) {
      System.out.println ( e.toString () );
    } finally {
      closeStore ( store );
    }
    return !first;
  }

  /**
   * Loads a single word entry; on failure the result may be null or only
   * partly filled.
   */
  public static SavedRecord loadWordEntry ( int id ) {
    SavedRecord entry = null;
    RecordStore store = null;
    try {
      store = RecordStore.openRecordStore ( "SerialWordList", false );
      entry = new SavedRecord ();
      // Open failure leaves null; a failed read leaves an empty entry.
      entry.fromBytes ( store.getRecord ( id ) );
      entry.recordId = id;
      entry.position = id;
    } catch ( RecordStoreException e ) {
    } catch ( IOException e ) {
    } finally {
      closeStore ( store );
    }
    return entry;
  }

  /**
   * @return whether a record store with the given name exists.
   */
  public static boolean recordStoreExists ( String name ) {
    // Returns null when this suite owns no stores.
    String[] names = RecordStore.listRecordStores ();
    if ( names != null ) {
      for ( int i = 0; i < names.length; i++ ) {
        // The match is exact and case-sensitive.
        if ( names[i].compareTo ( name ) == 0 ) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Loads the {@link Statistics} from the "Offset" store, or resets them if the
   * store does not exist.
   */
  public static void loadStatistics () {
    // Statistics are reset only when the store is missing. An empty store or a failed read keeps
    // the current values, or the part read before the failure.
    if ( recordStoreExists ( "Offset" ) ) {
      RecordStore store = null;
      try {
        store = RecordStore.openRecordStore ( "Offset", false );
        if ( store.getNextRecordID () > 1 ) {
          byte[] record = store.getRecord ( 1 );
          Statistics.fromBytes ( record );
        }
        return;
      } catch ( RecordStoreException e ) {
        return;
      } catch ( IOException e ) {
        return;
      } finally {
        closeStore ( store );
      }
    }
    Statistics.reset ();
  }

  /**
   * Closes the store if it was opened; a failure to close is printed.
   */
  static void closeStore ( final RecordStore store ) {
    if ( store != null ) {
      try {
        store.closeRecordStore ();
      } catch ( RecordStoreException e ) {
        System.out.println ( e.toString () );
      }
    }
  }

}
