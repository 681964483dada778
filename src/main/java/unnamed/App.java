package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Runs the toolkit on its own main thread: input, navigation and dialogs are queued to it, it
 * handles them in order and repaints the layer showing on the {@link GameScreen} after each.
 */
public final class App implements Runnable {

  /** The monitor that waiting calls sleep on and finished calls notify. */
  public static final Object lock = new Object ();

  private static App instance;

  private final GameScreen screen;
  private final InputHandler input;
  private final Drawer drawer = new Drawer ();
  private final Vector queue = new Vector ();
  private Thread mainThread;
  private boolean running;
  private boolean repaintNeeded;
  private Layer layer;
  private Selector transition;

  private App ( final InputHandler input, final GameScreen screen ) {
    this.input = input;
    this.screen = screen;
  }

  /**
   * Makes the one App, on a new screen that takes its input through an InputHandler, shows the
   * screen and starts the main thread.
   */
  public static App start () {
    InputHandler input = new InputHandler ();
    GameScreen screen = new GameScreen ( input );
    instance = new App ( input, screen );
    screen.setFullScreenMode ( true );
    InputHandler.getDisplay ().setCurrent ( screen );
    instance.running = true;
    instance.mainThread = new Thread ( instance );
    instance.mainThread.start ();
    return instance;
  }

  public static App getInstance () {
    return instance;
  }

  public boolean isMainThread () {
    return Thread.currentThread () == this.mainThread;
  }

  /**
   * @return the game action of the key: 1 up, 6 down, 2 left, 5 right, 8 fire; 0 for none.
   */
  public int getGameAction ( final int keyCode ) {
    try {
      return this.screen.getGameAction ( keyCode );
    } catch ( IllegalArgumentException e ) {
      return 0;
    }
  }

  public Drawer getDrawer () {
    return this.drawer;
  }

  public TextRenderer getTextEngine () {
    return Display.font;
  }

  InputHandler getInput () {
    return this.input;
  }

  GameScreen getScreen () {
    return this.screen;
  }

  public int getWidth () {
    return this.screen.getWidth ();
  }

  public int getHeight () {
    return this.screen.getHeight ();
  }

  public Layer getLayer () {
    return this.layer;
  }

  /**
   * Shows the layer now, or, when not immediate, once the calls already queued are done.
   */
  public void show ( final Layer next, final boolean immediate ) {
    if ( !immediate || !isMainThread () ) {
      post ( new DeferredCall ( next, null, true ) );
      return;
    }
    this.layer = next;
    next.x = 0;
    next.y = 0;
    next.width = getWidth ();
    next.height = getHeight ();
    if ( this.transition != null && this.transition.second != next ) {
      this.transition = null;
    }
    repaint ();
  }

  void setTransition ( final Selector transition ) {
    this.transition = transition;
    repaint ();
  }

  /**
   * Sets the text the phone's editor gave to the item it was opened for.
   */
  public static void applyInput ( final Object target, final String text ) {
    getInstance ().callSerially ( new Runnable () {

      public void run () {
        ( (MenuItem) target ).setText ( text );
      }
    } );
  }

  /**
   * Queues the task for the main thread; a failure it throws is printed there.
   */
  void post ( final Runnable task ) {
    synchronized ( this.queue ) {
      this.queue.addElement ( task );
      this.queue.notify ();
    }
  }

  /**
   * Runs the task at once on the main thread, else queues it there.
   */
  public void callSerially ( final Runnable task ) {
    if ( isMainThread () ) {
      task.run ();
    } else {
      post ( new DeferredCall ( task, DeferredCall.LISTENER ) );
    }
  }

  /**
   * Runs the task on the main thread and returns when it has finished.
   */
  public void callAndWait ( final Runnable task ) {
    DeferredCall call = new DeferredCall ( task, DeferredCall.PLAIN );
    if ( isMainThread () ) {
      call.run ();
      return;
    }
    post ( call );
    synchronized ( lock ) {
      while ( !call.finished ) {
        try {
          lock.wait ( 40 );
        } catch ( InterruptedException e ) {
        }
      }
    }
  }

  public void repaint () {
    this.repaintNeeded = true;
    if ( !isMainThread () ) {
      synchronized ( this.queue ) {
        this.queue.notify ();
      }
    }
  }

  public void run () {
    while ( this.running ) {
      step ();
    }
  }

  /**
   * Runs the next queued task, or waits up to 50 ms for one, then repaints if needed. Dialogs
   * call this in a loop until they close.
   */
  void step () {
    Runnable task = null;
    synchronized ( this.queue ) {
      if ( this.queue.isEmpty () ) {
        try {
          this.queue.wait ( 50 );
        } catch ( InterruptedException e ) {
        }
      }
      if ( !this.queue.isEmpty () ) {
        task = (Runnable) this.queue.elementAt ( 0 );
        this.queue.removeElementAt ( 0 );
      }
    }
    if ( task != null ) {
      task.run ();
      if ( task instanceof DeferredCall && ( (DeferredCall) task ).failure != null ) {
        ( (DeferredCall) task ).failure.printStackTrace ();
      }
    } else {
      tick ();
    }
    if ( this.repaintNeeded ) {
      paint ();
    }
  }

  /**
   * While idle, a running transition or a ready handler of the layer needs a new frame.
   */
  private void tick () {
    if ( this.transition != null ) {
      this.repaintNeeded = true;
    } else if ( this.layer != null && this.layer.animated ) {
      Vector handlers = this.layer.getHandlers ();
      for ( int i = 0; i < handlers.size (); i++ ) {
        if ( ( (Handler) handlers.elementAt ( i ) ).isReady () ) {
          this.repaintNeeded = true;
        }
      }
    }
  }

  private void paint () {
    this.repaintNeeded = false;
    if ( this.layer == null || this.input.hidden ) {
      return;
    }
    Graphics graphics = this.screen.getGraphics ();
    graphics.setClip ( 0, 0, getWidth (), getHeight () );
    Widget widget = new Widget ( graphics );
    if ( this.transition != null && !this.transition.isReady () ) {
      this.transition.paint ( widget );
    } else {
      this.transition = null;
      this.layer.paint ( widget );
    }
    this.screen.flushGraphics ();
  }
}
