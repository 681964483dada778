package unnamed;

final class DeferredCall implements Runnable
{
	private Layer request;
	private boolean immediate;
	RuntimeException failure;
	private int mode;
	boolean finished = false;
	private Runnable task;
	private Drawable callback;
	
	public DeferredCall(Layer request, Drawable callback, boolean immediate) {
		this.request = request;
		this.callback = callback;
		this.immediate = immediate;
	}
	
	public DeferredCall(Runnable task, int mode) {
		this.task = task;
		this.mode = mode;
	}

	public final void run() {
		// A request takes precedence. mode and task only matter for calls built with the Runnable
		// constructor.
		if(request != null) {
			if(callback == null) {
				App.getInstance().show(request, immediate);
				return;
			}
			// Wait until the alert is ready before adding the callback to it
			Alert alert = (Alert) request;
			// Polls every 40 ms. Interruptions are swallowed and the loop keeps waiting.
			while(!alert.isReady()) {
				try {
					synchronized(App.lock) {
						App.lock.wait(40);
					}
				}
				catch(InterruptedException e) {}
			}
			request.getPanel().add(callback);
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
