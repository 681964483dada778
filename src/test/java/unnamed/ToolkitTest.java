/*
 * Exercises the toolkit under a started app: drawing primitives, text buffers and wrapping, fills
 * and tile painting, shapes, lists, buttons, dialogs, deferred calls, transitions, tweens, combo
 * popups and indexed images. The phone is started once before all tests, so every test shares one
 * app instance and whatever screen the previous test left showing. Drawing and style changes go
 * through the main helper, and px reads pixels back without their alpha byte. The show helper puts
 * a fresh layer holding the given nodes on screen. Input is driven through Phone and InputHandler,
 * with Phone.idle called between an input and the checks on it.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.m.mobisys.apps.Vocabol;

public class ToolkitTest {

  @BeforeClass
  public static void start () throws Exception {
    Phone.start ( "memory" );
  }

  /**
   * Runs a task through App.callAndWait; every draw and style change in these tests goes this way.
   */
  private static void main ( final Runnable task ) {
    App.getInstance ().callAndWait ( task );
  }

  /**
   * Reads pixel (x, y) from the row-major pixel array, masked to RGB so that colours compare
   * without alpha; in a 60-wide bitmap, (5, 5) is index 305.
   */
  private static int px ( final Bitmap b, final int x, final int y ) {
    return b.getPixels ()[y * b.getWidth () + x] & 0xffffff;
  }

  /**
   * Paints one node into a new w by h bitmap; pixels it leaves untouched read back as 0xffffff,
   * which the tests treat as background.
   */
  private static Bitmap paint ( final Node node, final int w, final int h ) {
    final Bitmap b = Bitmap.create ( w, h, -1 );
    main ( new Runnable () {

      public void run () {
        node.paint ( b.getGraphics () );
      }
    } );
    return b;
  }

  /**
   * Appends the nodes in order and shows the layer, returning it so that tests can compare it with
   * Phone.layer later.
   */
  private static Layer show ( final Node[] nodes ) {
    final Layer layer = new Layer ();
    for ( int i = 0; i < nodes.length; i++ ) {
      layer.append ( nodes[i] );
    }
    main ( new Runnable () {

      public void run () {
        App.getInstance ().show ( layer, true );
      }
    } );
    return layer;
  }

  /**
   * A square node at (x, x) with side size, so box(2, 10, f) covers pixels 2 through 11 on both
   * axes.
   */
  private static Node box ( final int x, final int size, final Fill fill ) {
    Node n = new Node ();
    n.x = n.y = x;
    n.width = n.height = size;
    n.fill = fill;
    return n;
  }

  @Test
  public void startScreenResumesThePausedFormAndStartOpensTheMenu () throws Exception {
    // Kept to check that resuming returns this very layer object rather than a new one.
    Layer menu = Vocabol.instance.dispatcher.form;
    Vocabol.instance.pauseApp ();
    // startApp is not public, so it is reached by reflection to resume the app after pauseApp.
    java.lang.reflect.Method startApp = Vocabol.class.getDeclaredMethod ( "startApp" );
    startApp.setAccessible ( true );
    startApp.invoke ( Vocabol.instance );
    Phone.idle ();
    // After a pause the start screen is titled Welcome with Resume at row 1, and firing it must
    // bring back the saved form.
    assertEquals ( "Welcome", Phone.title () );
    assertEquals ( "Resume", Phone.text ( 1 ) );
    Phone.fire ();
    assertSame ( menu, Phone.layer () );

    // A Start button wired to a ClickAction on the app opens the main menu, whose row 8 is
    // Register.
    ButtonWidget start = new ButtonWidget ( "Start" );
    start.addListener ( new ClickAction ( Vocabol.instance, "Start", 1 ) );
    show ( new Node[] { new TextItem ( "logo" ), start } );
    Phone.fire ();
    assertTrue ( Phone.rows () instanceof MenuList );
    assertEquals ( "Register", Phone.text ( 8 ) );
  }

  @Test
  public void widgetDrawsThroughTheDrawerAtItsOffset () {
    final Bitmap b = Bitmap.create ( 60, 40, -1 );
    main ( new Runnable () {

      public void run () {
        // Everything below is offset by move(5, 5), so fillRect(0, 0, 10, 10) covers 5 to 14: (5,
        // 5) turns red while (4, 4) and (15, 15) stay white.
        Widget g = b.getGraphics ();
        g.move ( 5, 5 );
        g.setColor ( 0xffff0000 );
        g.fillRect ( 0, 0, 10, 10 );
        g.setColor ( 0x0000ff );
        // Half-alpha blue over white at 25 to 34, so pixel (27, 8) keeps full blue and a red
        // channel between 0x60 and 0xa0.
        g.drawAlpha ( 20, 0, 10, 10, (byte) 0x80 );
        // A horizontal black-to-green gradient over 5 to 14 at rows 25 to 28, so (5, 26) is black
        // and (14, 26) nearly full green.
        g.drawGradientLines ( 0x000000, 0x00ff00, 0, 20, 10, 4, true );
        // Two pixels at (25, 25): the opaque green one is drawn, and the zero-alpha one leaves
        // (26, 25) white because alpha is honoured.
        g.drawRgb ( new int[] { 0xff00ff00, 0x00ff0000 }, 0, 20, 20, 2, 1, true );
        g.setColor ( 0 );
        g.drawString ( "WWW", 35, 20 );
        // The clip is reported in translated coordinates and spans 5 to 24 on screen, so the fill
        // that lands at y 30 is hidden and (5, 30) stays white.
        g.clipRect ( 0, 0, 20, 20 );
        assertEquals ( 0, g.getClipX () );
        g.fillRect ( 0, 25, 5, 5 );
      }
    } );
    assertEquals ( 0xff0000, px ( b, 5, 5 ) );
    assertEquals ( 0xffffff, px ( b, 4, 4 ) );
    assertEquals ( 0xffffff, px ( b, 15, 15 ) );
    int half = px ( b, 27, 8 );
    assertTrue ( Integer.toHexString ( half ), ( half & 0xff ) == 0xff && ( half >> 16 ) > 0x60 && ( half >> 16 ) < 0xa0 );
    assertEquals ( 0x000000, px ( b, 5, 26 ) );
    assertTrue ( ( px ( b, 14, 26 ) >> 8 ) > 0xd0 );
    assertEquals ( 0x00ff00, px ( b, 25, 25 ) );
    assertEquals ( 0xffffff, px ( b, 26, 25 ) );
    assertEquals ( 0xffffff, px ( b, 5, 30 ) );
    // Counts black pixels around where WWW lands, from (40, 25); more than five shows that the
    // text was drawn.
    int ink = 0;
    for ( int y = 25; y < 40; y++ )
      for ( int x = 40; x < 60; x++ )
        ink += px ( b, x, y ) == 0 ? 1 : 0;
    assertTrue ( ink > 5 );

    // With capacity 3 the buffer keeps only abc from abcd and reports length 3, and the extra char
    // is not added.
    TextBuffer text = new TextBuffer ( 3, 16, 0 );
    assertEquals ( 3, text.addString ( "abcd" ) );
    assertEquals ( 3, text.addChar ( 'e' ) );
    assertEquals ( "abc", text.getHandle ().toString () );
    text = new TextBuffer ( 8, 16, 0 );
    // The arguments are a start and an end index, so 2 and 4 give cd.
    text.addSubstring ( "abcdef", 2, 4 );
    assertEquals ( "cd", text.getHandle ().toString () );
  }

  @Test
  public void textWrapsAtASpaceAndSplitsARunWiderThanTheLine () {
    String run = "abcdefghijklmnopqrstuvwxyzabcdefghij";
    // A 36-letter run cannot fit in 60 pixels, so it is split across lines; the spaces at breaks
    // are dropped, since the joined lines equal the text without spaces.
    String[] lines = AppHelper.wrapText ( "to " + run + " end", 60, Display.font );
    String all = "";
    for ( int i = 0; i < lines.length; i++ ) {
      assertTrue ( lines[i], Display.font.stringWidth ( lines[i] ) < 60 );
      all += lines[i];
    }
    assertEquals ( "to", lines[0] );
    assertEquals ( "to" + run + "end", all );
  }

  @Test
  public void aCopiedFillFollowsItsBaseOnTheMainThreadOnly () {
    // Once Phone.idle has run, the copy has taken its base's border, margin and flag 0x400, but
    // not the colour or flag 0x200; a change made to the copy does not flow back to the base.
    Fill base = new Fill ();
    Fill copy = new Fill ( base );
    base.setBorder ( 3, false );
    base.setMargin ( 0, 4, true );
    base.setColor ( 0x123456 );
    Phone.idle ();
    assertEquals ( 3, copy.getBorder () );
    assertTrue ( ( Fill.flagsOf ( copy ) & 0x400 ) != 0 );
    assertEquals ( 4, copy.getMargin ( 0 ) );
    assertEquals ( 0, Fill.flagsOf ( copy ) & 0x200 );
    assertEquals ( 0, copy.getColor () );
    copy.setBorder ( 9, false );
    Phone.idle ();
    assertEquals ( 3, base.getBorder () );

    // Running a dispatch with no listeners is rejected with IllegalStateException.
    Dispatcher call = new Dispatcher ();
    call.items = new StyleListener[0];
    try {
      new ArgsDispatch ( call ).run ();
      fail ();
    } catch ( IllegalStateException e ) {
    }
  }

  @Test
  public void tilePainterPaintsEachFillTypeAtTheBox () {
    Fill plain = new Fill ();
    plain.setColor ( 0xff0000 );
    // A red box at 2 to 11 shows red at (5, 5); at alpha 0x80 the white behind pushes the blue
    // channel above 0x60.
    assertEquals ( 0xff0000, px ( paint ( box ( 2, 10, plain ), 20, 20 ), 5, 5 ) );
    plain.setAlpha ( 0x80 );
    assertTrue ( ( px ( paint ( box ( 2, 10, plain ), 20, 20 ), 5, 5 ) & 0xff ) > 0x60 );

    Bitmap tile = new PixelBuffer ( new int[] { 0xffff0000, 0xff00ff00, 0xff0000ff, 0xff000000 }, 2, 2 );
    Fill image = new Fill ();
    image.setBitmap ( tile, false );
    // With the default type the 2 by 2 bitmap is stretched across the box: (3, 3) falls in the red
    // quarter and (10, 10) in the black one.
    Bitmap b = paint ( box ( 2, 10, image ), 20, 20 );
    assertEquals ( 0xff0000, px ( b, 3, 3 ) );
    assertEquals ( 0x000000, px ( b, 10, 10 ) );
    Fill tiled = new Fill ();
    tiled.setBitmap ( tile, false );
    // Type 2 repeats the tile every 2 pixels from the box corner, so (4, 4) is red, (5, 4) green
    // and (4, 5) blue.
    tiled.type = 2;
    b = paint ( box ( 2, 10, tiled ), 20, 20 );
    assertEquals ( 0xff0000, px ( b, 4, 4 ) );
    assertEquals ( 0x00ff00, px ( b, 5, 4 ) );
    assertEquals ( 0x0000ff, px ( b, 4, 5 ) );
    // With type 5 and this align, one tile sits at 10 to 11, flush with the box's far corner,
    // leaving (9, 9) white.
    tiled.type = 5;
    tiled.align = -94;
    b = paint ( box ( 2, 10, tiled ), 20, 20 );
    assertEquals ( 0xff0000, px ( b, 10, 10 ) );
    assertEquals ( 0xffffff, px ( b, 9, 9 ) );

    // Type 6 draws the 10 by 10 pixel array at the box. Rewriting the array alone does not change
    // the output, since the tile stays cached until the box size changes, as width 9 then shows.
    Fill rgb = new Fill ();
    rgb.type = 6;
    rgb.pixels = new int[100];
    java.util.Arrays.fill ( rgb.pixels, 0xff00ff00 );
    Node n = box ( 5, 10, rgb );
    assertEquals ( 0x00ff00, px ( paint ( n, 20, 20 ), 5, 5 ) );
    java.util.Arrays.fill ( rgb.pixels, 0xff0000ff );
    b = paint ( n, 20, 20 );
    assertEquals ( "cached tile", 0x00ff00, px ( b, 14, 14 ) );
    assertEquals ( 0xffffff, px ( b, 4, 4 ) );
    n.width = 9;
    assertEquals ( 0x0000ff, px ( paint ( n, 20, 20 ), 5, 5 ) );

    Fill shadow = new Fill ();
    // Drawn over the whole 20 by 20 box, the shadow has its red secondary colour at (19, 19) and
    // stays mostly blue at (5, 5).
    shadow.type = 8;
    shadow.setColor ( 0x0000ff );
    shadow.secondaryColor = 0xff0000;
    shadow.stretchX = shadow.stretchY = shadow.radiusRatio = 0.5f;
    n = box ( 0, 20, shadow );
    b = paint ( n, 20, 20 );
    assertEquals ( 0xff0000, px ( b, 19, 19 ) );
    assertTrue ( ( px ( b, 5, 5 ) & 0xff ) > 0xc0 );
    // after five cache misses the shadow is painted straight at the box
    for ( int i = 1; i < 5; i++ ) {
      // Widths 19 down to 16 each give a new size, so each paint misses the cache.
      n.width = 20 - i;
      paint ( n, 20, 20 );
    }
    n.x = n.y = 10;
    n.width = 20;
    // Moved to (10, 10) on a 40 by 40 target, the red corner follows to (29, 29) and (5, 5) stays
    // white.
    b = paint ( n, 40, 40 );
    assertEquals ( 0xff0000, px ( b, 29, 29 ) );
    assertEquals ( 0xffffff, px ( b, 5, 5 ) );

    // The counts 1 and 10 tell the two paint paths apart, so a total of 11 means each ran once.
    final int[] painted = new int[1];
    Layer over = new Layer ();
    over.add ( new Drawable () {

      public void paint ( final Widget g, final Box box ) {
        painted[0] += 10;
      }
    } );
    final TilePainter both = new TilePainter ( n, over, new Drawable () {

      public void paint ( final Widget g, final Box box ) {
        painted[0]++;
      }
    } );
    final Bitmap target = Bitmap.create ( 20, 20, -1 );
    main ( new Runnable () {

      public void run () {
        both.paint ( target.getGraphics (), new Box ( 0, 0, 20, 20 ) );
      }
    } );
    assertEquals ( "the old painter, then the layer over it", 11, painted[0] );
  }

  @Test
  public void tileShapesFillAndOutlineTheirKinds () {
    Fill fill = new Fill ();
    fill.setColor ( 0xff0000 );
    final Node n = box ( 0, 20, fill );
    // Shape (0, 0) fills the box with rounded corners: the middle of the left edge is red, the
    // corner (0, 0) is cut away and column 19 is left white.
    final TileShape rounded = TileShape.create ( 0, 0 );
    final Bitmap b = Bitmap.create ( 20, 20, -1 );
    main ( new Runnable () {

      public void run () {
        rounded.draw ( b.getGraphics (), n );
      }
    } );
    assertEquals ( 0xff0000, px ( b, 0, 10 ) );
    assertEquals ( 0xffffff, px ( b, 0, 0 ) );
    assertEquals ( 0xffffff, px ( b, 19, 10 ) );
    final Bitmap inset = Bitmap.create ( 20, 20, -1 );
    main ( new Runnable () {

      public void run () {
        // next() gives an inset variant that starts at column 1 and ends before column 18.
        rounded.next ().draw ( inset.getGraphics (), n );
      }
    } );
    assertEquals ( 0xffffff, px ( inset, 0, 10 ) );
    assertEquals ( 0xff0000, px ( inset, 1, 10 ) );
    assertEquals ( 0xffffff, px ( inset, 18, 10 ) );
    // At alpha 0x80 the fill blends with white, so red stays 0xff and blue lands between 0x60 and
    // 0xa0.
    fill.setAlpha ( 0x80 );
    final Bitmap tinted = Bitmap.create ( 20, 20, -1 );
    main ( new Runnable () {

      public void run () {
        rounded.draw ( tinted.getGraphics (), n );
      }
    } );
    int c = px ( tinted, 10, 10 );
    assertTrue ( Integer.toHexString ( c ), c >> 16 == 0xff && ( c & 0xff ) > 0x60 && ( c & 0xff ) < 0xa0 );

    final Bitmap raised = Bitmap.create ( 20, 20, -1 );
    final Bitmap sunken = Bitmap.create ( 20, 20, -1 );
    main ( new Runnable () {

      public void run () {
        Widget g = raised.getGraphics ();
        g.setColor ( 0x00ff00 );
        // drawBorder must leave the graphics colour as it found it. Later borders overdraw earlier
        // ones on the same bitmap, so raised ends with the next().next() border, and sunken with
        // the rounded blue border over the next() border.
        TileShape.getShared ().drawBorder ( g, n );
        assertEquals ( 0x00ff00, g.color );
        TileShape.getShared ().next ().drawBorder ( sunken.getGraphics (), n );
        TileShape.getShared ().next ().next ().drawBorder ( raised.getGraphics (), n );
        g = sunken.getGraphics ();
        g.setColor ( 0x0000ff );
        rounded.drawBorder ( g, n );
      }
    } );
    assertEquals ( 0x020202, px ( raised, 0, 10 ) );
    assertEquals ( 0xbbbbbb, px ( raised, 1, 10 ) );
    assertEquals ( 0xbbbbbb, px ( raised, 10, 19 ) );
    assertEquals ( 0x0000ff, px ( sunken, 0, 10 ) );
    assertEquals ( 0x020202, px ( sunken, 1, 10 ) );
  }

  @Test
  public void listHighlightsTheSelectedRowAndLayerPaintsItsTitleBar () {
    ItemList list = new ItemList ();
    list.setBackground ( new BackgroundPainter ( null ) );
    for ( int i = 0; i < 3; i++ ) {
      list.append ( new TextItem ( "row" ) );
    }
    // Row 1 is selected, so near its right edge at x 58 it carries ItemFactory.highlight while row
    // 0 stays white.
    list.setSelectedIndex ( 1 );
    list.width = 60;
    list.layout ();
    Node row = list.get ( 1 );
    Bitmap b = paint ( list, 60, list.height );
    assertEquals ( ItemFactory.highlight, px ( b, 58, row.y + row.height / 2 ) );
    assertEquals ( 0xffffff, px ( b, 58, list.get ( 0 ).y + 2 ) );

    // An empty layer still paints its frame: its top row is black and the middle of its body
    // white.
    Layer layer = new Layer ();
    b = paint ( layer, layer.width, layer.height );
    // a white bar inside a black border
    assertEquals ( 0xffffff, px ( b, layer.width - Display.margin - 8, layer.getTitleHeight () / 2 ) );
    assertEquals ( 0x000000, px ( b, layer.width / 2, 0 ) );
    assertEquals ( 0xffffff, px ( b, layer.width / 2, layer.height / 2 ) );
  }

  @Test
  public void buttonFiresOnceOnReleaseByKeyPointerAndClick () throws Exception {
    // Counts listener calls; each input path below must add exactly one.
    final int[] fired = new int[1];
    final ButtonWidget button = new ButtonWidget ( "Go" );
    button.addListener ( new Keyed () {

      public void accept ( final Event e ) {
        fired[0]++;
      }
    } );
    show ( new Node[] { button } );
    Phone.fire ();
    assertEquals ( 1, fired[0] );
    // Pressing game key 8 alone does not fire; the click comes on release.
    InputHandler.onKeyPressed ( App.getInstance ().getInput (), Phone.gameKey ( 8 ) );
    Phone.idle ();
    assertEquals ( 1, fired[0] );
    final Fill[] press = new Fill[1];
    // The press style is fetched first, then the base border is changed; after release the press
    // style reports border 2, so it follows its base.
    main ( new Runnable () {

      public void run () {
        press[0] = button.getPressStyle ();
      }
    } );
    main ( new Runnable () {

      public void run () {
        button.getBaseStyle ().setBorder ( 2, false );
      }
    } );
    InputHandler.onKeyReleased ( App.getInstance ().getInput (), Phone.gameKey ( 8 ) );
    Phone.idle ();
    assertEquals ( 2, fired[0] );
    assertEquals ( 2, press[0].getBorder () );
    // A pointer press and release two pixels inside the button count as one click.
    int x = button.x + 2, y = button.y + 2;
    InputHandler.onPointerPressed ( App.getInstance ().getInput (), x, y );
    InputHandler.onPointerReleased ( App.getInstance ().getInput (), x, y );
    Phone.idle ();
    assertEquals ( 3, fired[0] );
    main ( new Runnable () {

      public void run () {
        // onClick calls the listeners directly, with no input.
        button.onClick ();
      }
    } );
    assertEquals ( 4, fired[0] );

    // Fire toggles the check box, and once it is disabled firing leaves it unchecked.
    CheckBox box = new CheckBox ( "Example" );
    show ( new Node[] { box } );
    Phone.fire ();
    assertTrue ( box.isChecked () );
    Phone.fire ();
    assertFalse ( box.isChecked () );
    box.setEnabled ( false );
    Phone.fire ();
    assertFalse ( box.isChecked () );
  }

  @Test
  public void dialogsWaitForTheirButton () throws Exception {
    // An alert shown from Phone.run is dismissed to its title and text joined by a colon, and the
    // form comes back.
    Layer form = show ( new Node[] { new TextItem ( "form" ) } );
    Phone.run ( new Runnable () {

      public void run () {
        Alert.show ( "Saved", "Done.", "ok", null );
      }
    } );
    assertEquals ( "Saved: Done.", Phone.dismiss () );
    assertSame ( form, Phone.layer () );

    final Token ok = new Token ( "OK" ), cancel = new Token ( "Cancel" );
    final Token[] result = new Token[1];
    // The three-argument Alert.show blocks its caller until a command is chosen and then returns
    // that token, so it runs on its own thread while the test polls for the alert to be ready.
    Thread other = new Thread ( new Runnable () {

      public void run () {
        result[0] = Alert.show ( "Mine", new TextField (), new Token[] { ok, cancel } );
      }
    } );
    other.start ();
    while ( !( Phone.layer () instanceof Alert && ( (Alert) Phone.layer () ).isReady () ) )
      Thread.sleep ( 10 );
    final int[] painted = new int[1];
    // A deferred paint on the alert must have run by the next idle.
    new DeferredCall ( Phone.layer (), new Drawable () {

      public void paint ( final Widget g, final Box box ) {
        painted[0]++;
      }
    }, true ).run ();
    Phone.idle ();
    assertTrue ( painted[0] > 0 );
    // Choosing Cancel ends the waiting thread with that token and restores the form.
    Phone.command ( cancel );
    other.join ( 2000 );
    assertSame ( cancel, result[0] );
    assertSame ( form, Phone.layer () );
  }

  @Test
  public void deferredCallsRunWaitOrKeepTheFailureByMode () throws Exception {
    final int[] ran = new int[1];
    DeferredCall plain = new DeferredCall ( new Runnable () {

      public void run () {
        ran[0]++;
      }
    }, DeferredCall.PLAIN );
    // PLAIN runs the task and marks the call finished.
    plain.run ();
    assertTrue ( plain.finished );
    assertEquals ( 1, ran[0] );
    final RuntimeException boom = new RuntimeException ();
    DeferredCall listener = new DeferredCall ( new Runnable () {

      public void run () {
        throw boom;
      }
    }, DeferredCall.LISTENER );
    // LISTENER catches what the task throws and keeps it in failure, since run returns normally
    // here.
    listener.run ();
    assertSame ( boom, listener.failure );
    // SILENT with no task blocks in run until finished is set and App.lock is notified: the thread
    // is still alive after 150 ms and ends once both happen under the lock.
    DeferredCall silent = new DeferredCall ( null, DeferredCall.SILENT );
    Thread waiter = new Thread ( silent );
    waiter.start ();
    waiter.join ( 150 );
    assertTrue ( waiter.isAlive () );
    synchronized ( App.lock ) {
      silent.finished = true;
      App.lock.notifyAll ();
    }
    waiter.join ( 1000 );
    assertFalse ( waiter.isAlive () );
  }

  @Test
  public void transitionSlidesTheNextFormInOverTime () throws Exception {
    Layer[] layers = { new Layer (), new Layer () };
    int[] colors = { 0xff0000, 0x0000ff };
    for ( int i = 0; i < 2; i++ ) {
      final int color = colors[i];
      layers[i].add ( new Drawable () {

        public void paint ( final Widget g, final Box box ) {
          g.setColor ( color );
          g.fillRect ( box.x, box.y, box.size.width, box.size.height );
        }
      } );
    }
    // At first the old red form still covers the right side. After 150 ms it has moved left with
    // blue entering from the right, and by 350 ms the transition is ready and blue reaches x 5.
    final Transition slide = new Transition ( 2 );
    slide.setEndpoints ( layers[0], layers[1] );
    int w = layers[0].width, y = layers[0].height / 2;
    assertFalse ( slide.isReady () );
    final Bitmap b = Bitmap.create ( w, layers[0].height, -1 );
    main ( new Runnable () {

      public void run () {
        slide.paint ( b.getGraphics () );
      }
    } );
    assertEquals ( 0xff0000, px ( b, w - 5, y ) );
    Thread.sleep ( 150 );
    main ( new Runnable () {

      public void run () {
        slide.paint ( b.getGraphics () );
      }
    } );
    assertEquals ( 0xff0000, px ( b, 5, y ) );
    assertEquals ( 0x0000ff, px ( b, w - 5, y ) );
    Thread.sleep ( 200 );
    assertTrue ( slide.isReady () );
    main ( new Runnable () {

      public void run () {
        slide.paint ( b.getGraphics () );
      }
    } );
    assertEquals ( 0x0000ff, px ( b, 5, y ) );
  }

  @Test
  public void tweensMoveLinearlyEasedOrDecelerating () {
    long now = System.currentTimeMillis ();
    // Linear: half of 1000 ms gives 50, within 2, and any time past the end stays at 100.
    Tween linear = Tween.ofLinear ( 0, 100, 1000 );
    linear.startTime = now - 500;
    assertEquals ( 50, linear.currentValue (), 2 );
    linear.startTime = now - 2000;
    assertEquals ( 100, linear.currentValue () );
    // Ease in-out is symmetric: about 12 at a quarter and 87 at three quarters, and the reversed
    // tween gives 87 at a quarter.
    Tween eased = Tween.ofEaseInOut ( 0, 100, 1000 );
    eased.startTime = now - 250;
    assertEquals ( 12, eased.currentValue (), 2 );
    eased.startTime = now - 750;
    assertEquals ( 87, eased.currentValue (), 2 );
    Tween back = Tween.ofEaseInOut ( 100, 0, 1000 );
    back.startTime = now - 250;
    assertEquals ( 87, back.currentValue (), 2 );
    // Started 1000 ms ago with -0.8, this tween must read near -600, within 8.
    Tween thrown = Tween.ofAccel ( 0, -0.8f, 0 );
    thrown.startTime = now - 1000;
    assertEquals ( -600, thrown.currentValue (), 8 );
  }

  /**
   * The spacer's height sets how far down the combo sits, which decides whether the popup opens
   * below or above; the opened popup is the layer's last handler.
   */
  private static BaseList openCombo ( final ComboBox combo, final int above ) throws Exception {
    Node spacer = new Node ();
    spacer.height = above;
    show ( new Node[] { spacer, combo } );
    Phone.fire ();
    return (BaseList) Phone.layer ().getHandlers ().lastElement ();
  }

  @Test
  public void comboBoxPopupOpensWhereThereIsRoomAndItsChoiceBecomesTheSelection () throws Exception {
    ComboBox combo = new ComboBox ();
    // Three items, with the first then selected.
    combo.select ( "One" );
    combo.select ( "Two" );
    combo.select ( "Three" );
    combo.select ( 0 );
    BaseList popup = openCombo ( combo, 10 );
    // With room below, the popup starts at the combo's bottom edge.
    assertEquals ( combo.getY () + combo.getHeight (), popup.getY () );
    // Down then fire in the popup picks index 1 and closes it; a later down on the closed combo
    // changes nothing.
    Phone.down ();
    Phone.fire ();
    assertEquals ( 1, combo.getSelectedIndex () );
    assertFalse ( Phone.layer ().getHandlers ().contains ( popup ) );
    Phone.down ();
    assertEquals ( 1, combo.getSelectedIndex () );
    // Reopened, the popup is closed by left without taking the row that down moved to.
    Phone.fire ();
    Phone.down ();
    Phone.left ();
    assertEquals ( 1, combo.getSelectedIndex () );
    assertFalse ( Phone.layer ().getHandlers ().contains ( popup ) );

    ComboBox low = new ComboBox ();
    low.select ( "A" );
    // Near the bottom of the screen the popup opens above, three preferred heights over the combo
    // top.
    popup = openCombo ( low, App.getInstance ().getHeight () - 40 );
    assertEquals ( low.getY () - 3 * popup.getPreferredSize ( true ).height, popup.getY () );
  }

  @Test
  public void indexedImagePaintsInTheClipScalesAndConverts () {
    // Row-major 4 by 4 indexes: rows 0 and 2 read 0 0 1 1 and rows 1 and 3 read 2 2 3 3, into red,
    // blue, green and black.
    byte[] pixels = new byte[16];
    for ( int i = 0; i < 16; i++ ) {
      pixels[i] = (byte) ( ( i % 4 < 2 ? 0 : 1 ) + ( i / 4 % 2 ) * 2 );
    }
    final IndexedImage image = new IndexedImage ( 4, 4, new int[] { 0xffff0000, 0xff0000ff, 0xff00ff00, 0xff000000 }, pixels );
    final Bitmap b = Bitmap.create ( 8, 8, -1 );
    main ( new Runnable () {

      public void run () {
        Widget g = b.getGraphics ();
        g.move ( 1, 1 );
        // After the move by one, the clip covers rows 2 and 3, so image rows 0 and 3 are cut. (1,
        // 2) shows row 1's green, and (3, 3) shows the blue at row 2, column 2.
        g.clipRect ( 0, 1, 8, 2 );
        g.paintWith ( image, 0, 0 );
      }
    } );
    assertEquals ( 0xffffff, px ( b, 1, 1 ) );
    assertEquals ( 0x00ff00, px ( b, 1, 2 ) );
    assertEquals ( 0x0000ff, px ( b, 3, 3 ) );
    assertEquals ( 0xffffff, px ( b, 1, 4 ) );

    // Widened to 8 by 2, index 3 is green and index 4 black, matching the second and third pixels
    // of source row 1.
    int[] wide = ( (IndexedImage) image.scaled ( 8, 2 ) ).toRgbArray ();
    assertEquals ( 0x00ff00, wide[3] & 0xffffff );
    assertEquals ( 0x000000, wide[4] & 0xffffff );
    // Resized in place to 2 by 4, the image keeps red at index 0 and black at index 3, in row 1.
    image.resize ( 2, 4 );
    int[] rgb = image.toRgbArray ();
    assertEquals ( 0xff0000, rgb[0] & 0xffffff );
    assertEquals ( 0x000000, rgb[3] & 0xffffff );
  }
}
