package unnamed;

final class DeferredCall implements Runnable
{
	private Layer layer;
	private boolean immediate;
	RuntimeException failure;
	private int mode;
	boolean finished = false;
	private Runnable task;
	private Drawable painter;
	
	public DeferredCall(Layer layer, Drawable painter, boolean immediate) {
		this.layer = layer;
		this.painter = painter;
		this.immediate = immediate;
	}
	
	public DeferredCall(Runnable task, int mode) {
		this.task = task;
		this.mode = mode;
	}

	public final void run() {
		// A layer takes precedence. mode and task only matter for calls built with the Runnable
		// constructor.
		if(layer != null) {
			if(painter == null) {
				App.getInstance().show(layer, immediate);
				return;
			}
			// Wait until the alert is ready before adding the painter to it
			Alert alert = (Alert) layer;
			// Polls every 40 ms. Interruptions are swallowed and the loop keeps waiting.
			while(!alert.isReady()) {
				try {
					synchronized(App.lock) {
						App.lock.wait(40);
					}
				}
				catch(InterruptedException e) {}
			}
			layer.getPanel().add(painter);
			return;
		}
		switch(mode) {
		case PLAIN:
			// Run the task and wake up the threads waiting for it
			task.run();
			// Set before notify, so a thread woken here finds it true. Other waiters recheck
			// within 40 ms.
			finished = true;
			synchronized(App.lock) {
				App.lock.notify();
			}
			return;
		case LISTENER:
			// Run the task, keeping any runtime exception it throws
			try {
				task.run();
			}
			catch(RuntimeException e) {
				// Kept in failure for the caller. It stays null if the task returns normally.
				this.failure = e;
			}
			return;
		case SILENT:
			// Wait until the task has finished
			while(!finished) {
				synchronized(App.lock) {
					try {
						App.lock.wait(40);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	public static final int PLAIN = 0;
	public static final int LISTENER = 1;
	public static final int SILENT = 2;
}
