package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Measures and draws text in the phone's default font, and keeps text buffers for
 * {@link TextBuffer}: a handle is a StringBuffer whose capacity is its maximum length.
 */
public class TextRenderer {

    private final Font font = Font.getDefaultFont();

    TextRenderer() {
    }

    public static TextRenderer create() {
        return new TextRenderer();
    }

    public int charsWidth(char[] chars, int offset, int length) {
        return font.charsWidth(chars, offset, length);
    }

    public int stringWidth(String text) {
        return font.stringWidth(text);
    }

    public int charWidth(char ch) {
        return font.charWidth(ch);
    }

    public int getHeight() {
        return font.getHeight();
    }

    /**
     * Draws count chars from offset at x, y moved by the widget's offset, through its drawer. A
     * new Graphics starts in the default font, and the drawer never changes it, so the text is
     * drawn in the font it is measured in.
     */
    void write(Widget g, char[] chars, int offset, int count, int x, int y) {
        g.context.drawString(g.graphics, new String(chars, offset, count), x + g.offsetX, y + g.offsetY);
    }

    /**
     * Returns a new empty buffer that holds at most maxCount chars. bufferSize and type are not
     * needed, since the buffer is allocated once at its full length and takes any char.
     */
    public Object createHandle(int maxCount, int bufferSize, int type) {
        return new StringBuffer(Math.max(0, maxCount));
    }

    /**
     * Appends the char if there is room, and returns the new length.
     */
    public int addChar(Object handle, char ch) {
        StringBuffer text = (StringBuffer) handle;
        if (text.length() < text.capacity()) {
            text.append(ch);
        }
        return text.length();
    }

    /**
     * Appends as many of the chars as there is room for, and returns the new length.
     */
    public int addChars(Object handle, char[] chars, int offset, int length) {
        StringBuffer text = (StringBuffer) handle;
        text.append(chars, offset, Math.min(length, text.capacity() - text.length()));
        return text.length();
    }

    /**
     * Appends as much of the string as there is room for, and returns the new length.
     */
    public int addString(Object handle, String str) {
        StringBuffer text = (StringBuffer) handle;
        int room = text.capacity() - text.length();
        text.append(str.length() > room ? str.substring(0, room) : str);
        return text.length();
    }

    public int length(Object handle) {
        return ((StringBuffer) handle).length();
    }
}
