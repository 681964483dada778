/*
 * Delivers a pending Dispatcher call on the main thread. The runtime array type of call.items
 * selects the Dispatcher.dispatch overload, and call.args is cast to that overload's argument
 * shape. Null items, or an array of any other type, do nothing.
 */
package unnamed;

final class ArgsDispatch implements Runnable
{
	private final Dispatcher call;
	
	ArgsDispatch(Dispatcher call) {
		this.call = call;
	}

	public final void run() {
		if(!App.getInstance().isMainThread())
			throw new IllegalStateException("This method should not " +
					"be invoked by external code!");
		if(call.items instanceof Keyed[])
			Dispatcher.dispatch((Keyed[]) call.items, (Event) call.args);
		else if(call.items instanceof Entry[])
			Dispatcher.dispatch((Entry[]) call.items, (Node) call.args);
		else if(call.items instanceof Cell[]) {
			// For cells and markers, args must be an int array with at least two elements, passed
			// as the two int arguments.
			Dispatcher.dispatch((Cell[]) call.items, ((int[])call.args)[0], 
					((int[])call.args)[1]);
		}
		else if(call.items instanceof Marker[]) {
			Dispatcher.dispatch((Marker[]) call.items, ((int[])call.args)[0], 
					((int[])call.args)[1]);
		}
		else if(call.items instanceof StyleListener[]) {
			Object[] params = (Object[]) call.args;
			Dispatcher.dispatch((StyleListener[]) call.items, (String)params[0], 
					(Fill)params[1]);
		}
	}
}
