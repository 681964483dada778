package unnamed;

final class ArgsDispatch implements Runnable
{
	private final Dispatcher source;
	
	ArgsDispatch(Dispatcher source) {
		this.source = source;
	}

	public final void run() {
		// Dispatch happens on the main thread only.
		if(!App.getInstance().isMainThread())
			throw new IllegalStateException("This method should not " +
					"be invoked by external code!");
		// The shape of args follows the type of items. Cell and Marker take an int[] of two
		// values, and StyleListener takes an Object[] of String then Fill.
		if(source.items instanceof Keyed[])
			Dispatcher.dispatch((Keyed[]) source.items, (Event) source.args);
		else if(source.items instanceof Entry[])
			Dispatcher.dispatch((Entry[]) source.items, (Node) source.args);
		else if(source.items instanceof Cell[]) {
			Dispatcher.dispatch((Cell[]) source.items, ((int[])source.args)[0], 
					((int[])source.args)[1]);
		}
		else if(source.items instanceof Marker[]) {
			Dispatcher.dispatch((Marker[]) source.items, ((int[])source.args)[0], 
					((int[])source.args)[1]);
		}
		else if(source.items instanceof StyleListener[]) {
			Object[] params = ((Object[])source.args);
			Dispatcher.dispatch((StyleListener[]) source.items, (String)params[0], 
					(Fill)params[1]);
		}
	}
}
