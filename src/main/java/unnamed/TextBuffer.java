/*
 * Text buffer backed by a handle from the app's text engine. Each add and length call passes this
 * handle and its arguments to that engine and returns the engine's int result.
 */
package unnamed;

public final class TextBuffer extends TextRenderer
{
	private Object handle;
	static TextRenderer EMPTY = new TextBuffer(null);
	
	public TextBuffer(int maxCount, int bufferSize, int type) {
		this.handle = App.getInstance().getTextEngine().createHandle
		(maxCount, bufferSize, type);
	}
	
	/**
	 * Used only for EMPTY. The argument is ignored and handle stays null, so calls on EMPTY pass
	 * null to the engine.
	 */
	private TextBuffer(Object o) { handle = null; }
	
	public final int addChar(char ch) {
		return App.getInstance().getTextEngine().addChar(handle, ch);
	}

	public final int addChars(char[] chars, int offset, int length) {
		return App.getInstance().getTextEngine().addChars(handle, chars, offset, length);
	}
	
	/**
	 * substring throws IndexOutOfBoundsException for bad indices before the engine is called.
	 */
	public final int addSubstring(String str, int startIndex, int endIndex) {
		return App.getInstance().getTextEngine().addString
		(handle, str.substring(startIndex, endIndex));
	}
	
	public final int addString(String str) {
		return App.getInstance().getTextEngine().addString(handle, str);
	}
	
	public final int length() {
		return App.getInstance().getTextEngine().length(handle);
	}

	/**
	 * Drawing is a no-op for this renderer.
	 */
	final void write(Widget target, char[] chars, int offset, int count, int x, int y) {}
	
	public final Object getHandle() { return handle; }
}
