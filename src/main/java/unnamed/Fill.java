package unnamed;

import java.lang.ref.WeakReference;
import java.util.Vector;

/**
 * The style of a node: background colour and tint, shape, bitmap, margins, padding, border and
 * font. A property set explicitly has its flag bit set (see flagsOf); a setter given unset = true
 * stores the value but leaves the bit as it was. A change refreshes the attached buttons and is
 * told to the listeners on the main thread.
 */
public class Fill {

    static final int BG_COLOR = 0x2;
    static final int FONT = 0x10;
    static final int BG_IMAGE = 0x20;
    static final int TRANSPARENCY = 0x80;
    static final int PADDING = 0x100;
    static final int MARGIN = 0x200;
    static final int BORDER = 0x400;

    private int flags;
    private int color;
    /**
     * 0 none, -1 opaque, otherwise the low byte is the alpha.
     */
    private byte tint;
    /**
     * 0 plain colour; with a bitmap 1 scaled, 2 tiled, 3 vertical, 4 horizontal, 5 aligned;
     * without one 6/7 rgb pixels without/with alpha, 8 shadow.
     */
    int type;
    /**
     * rgb pixels of types 6 and 7.
     */
    int[] pixels;
    int secondaryColor;
    float stretchX;
    float stretchY;
    float radiusRatio;
    /**
     * Where type 5 puts the bitmap: -91 centre, -92 right, -93 left, -94 bottom right, -95 top
     * right.
     */
    int align;
    private Bitmap bitmap;
    private TileShape shape;
    private TextRenderer font;
    private int border;
    /**
     * Indices 0..3 are top, right, bottom, left.
     */
    private int[] margin = new int[4];
    private int[] padding = new int[4];
    private Drawable painter;
    /**
     * TileShape's masked copy of this fill, dropped on every change.
     */
    WeakReference cachedBitmap;

    private final Vector widgets = new Vector();
    private StyleListener[] listeners = new StyleListener[0];

    public Fill() {
    }

    /**
     * Copies every property and flag of base. The copy then follows base: a change to base is
     * applied to the copy through a {@link StyleApplier} (never the other way round).
     */
    public Fill(Fill base) {
        flags = base.flags;
        color = base.color;
        tint = base.tint;
        type = base.type;
        pixels = base.pixels;
        secondaryColor = base.secondaryColor;
        stretchX = base.stretchX;
        stretchY = base.stretchY;
        radiusRatio = base.radiusRatio;
        align = base.align;
        bitmap = base.bitmap;
        shape = base.shape;
        font = base.font;
        border = base.border;
        System.arraycopy(base.margin, 0, margin, 0, 4);
        System.arraycopy(base.padding, 0, padding, 0, 4);
        base.addListener(new StyleApplier(this, base));
    }

    /**
     * True: the drawer blends through drawRGB with alpha, which every MIDP 2.0 device supports.
     */
    public static boolean supportsAlpha() {
        return true;
    }

    public static int flagsOf(Fill fill) {
        return fill.flags;
    }

    /**
     * Copies into dst each property whose flag is clear in dst and set in base.
     */
    public static void applyDefaults(Fill dst, Fill base) {
        int from = base.flags & ~dst.flags;
        if ((from & BG_COLOR) != 0) {
            dst.setBackground(base.color, false);
        }
        if ((from & FONT) != 0) {
            dst.setFont(base.font, false);
        }
        if ((from & BG_IMAGE) != 0) {
            dst.setBgImage(base.bitmap, false);
        }
        if ((from & TRANSPARENCY) != 0) {
            dst.setTransparency(base.tint & 0xff, false);
        }
        if ((from & BORDER) != 0) {
            dst.setBorder(base.border, false);
        }
        for (int i = 0; i < 4; i++) {
            if ((from & MARGIN) != 0) {
                dst.setMargin(i, base.margin[i], false);
            }
            if ((from & PADDING) != 0) {
                dst.setPadding(i, base.padding[i], false);
            }
        }
    }

    public void addListener(StyleListener listener) {
        StyleListener[] grown = new StyleListener[listeners.length + 1];
        System.arraycopy(listeners, 0, grown, 0, listeners.length);
        grown[listeners.length] = listener;
        listeners = grown;
    }

    /**
     * Keeps the button refreshed when this fill changes.
     */
    public void attach(ButtonWidget widget) {
        if (!widgets.contains(widget)) {
            widgets.addElement(widget);
        }
    }

    public void detach(ButtonWidget widget) {
        widgets.removeElement(widget);
    }

    /**
     * Sets the background colour; a fill with no tint becomes opaque.
     */
    public void setColor(int color) {
        setBackground(color, false);
    }

    public int getColor() {
        return color;
    }

    /**
     * The background colour, as setColor, flagged unless unset.
     */
    public void setBackground(int color, boolean unset) {
        int old = flags;
        mark(BG_COLOR, unset);
        if (tint == 0) {
            tint = -1;
        } else if (this.color == color && old == flags) {
            return;
        }
        this.color = color;
        changed("bgColor");
    }

    public int getBackground() {
        return color;
    }

    /**
     * Sets the background image, as setBgImage; null removes it, leaving the colour alone.
     */
    public void setBackground(Bitmap image) {
        setBitmap(image, false);
    }

    /**
     * Sets the alpha of the background: 255 opaque, 0 none.
     */
    public void setAlpha(int alpha) {
        setTransparency(alpha, false);
    }

    public byte getTint() {
        return tint;
    }

    /**
     * The same alpha as setAlpha, flagged unless unset.
     */
    public void setTransparency(int alpha, boolean unset) {
        int old = flags;
        mark(TRANSPARENCY, unset);
        if (tint != (byte) alpha || old != flags) {
            tint = (byte) alpha;
            changed("transparency");
        }
    }

    public int getTransparency() {
        return tint & 0xff;
    }

    public void setShape(TileShape shape) {
        if (this.shape != shape) {
            this.shape = shape;
            changed("shape");
        }
    }

    public TileShape getShape() {
        return shape;
    }

    /**
     * The bitmap painted by types 1 to 5; a plain colour fill (type 0) given one becomes type 1,
     * scaled to the box.
     */
    public void setBitmap(Bitmap bitmap, boolean unset) {
        int old = flags;
        mark(BG_IMAGE, unset);
        if (this.bitmap != bitmap || old != flags) {
            this.bitmap = bitmap;
            if (type == 0 && bitmap != null) {
                type = 1;
            }
            changed("bgImage");
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * The background image is the bitmap of setBitmap.
     */
    public void setBgImage(Bitmap image, boolean unset) {
        setBitmap(image, unset);
    }

    public Bitmap getBgImage() {
        return bitmap;
    }

    /**
     * Sets the font; null means the default.
     */
    public void setFont(TextRenderer font, boolean unset) {
        int old = flags;
        mark(FONT, unset);
        if (this.font != font || old != flags) {
            this.font = font;
            changed("font");
        }
    }

    public TextRenderer getFont() {
        return font;
    }

    /**
     * Sets the border width.
     */
    public void setBorder(int width, boolean unset) {
        int old = flags;
        mark(BORDER, unset);
        if (border != width || old != flags) {
            border = width;
            changed("border");
        }
    }

    /**
     * Sets the border from its four sides; it is drawn at one width, the widest.
     */
    public void setBorder(int top, int right, int bottom, int left) {
        setBorder(Math.max(Math.max(top, right), Math.max(bottom, left)), false);
    }

    public int getBorder() {
        return border;
    }

    /**
     * Sets one margin: index 0 top, 1 right, 2 bottom, 3 left.
     */
    public void setMargin(int index, int value, boolean unset) {
        int old = flags;
        mark(MARGIN, unset);
        if (margin[index] != value || old != flags) {
            margin[index] = value;
            changed("margin");
        }
    }

    public void setMargin(int top, int right, int bottom, int left) {
        setMargin(0, top, false);
        setMargin(1, right, false);
        setMargin(2, bottom, false);
        setMargin(3, left, false);
    }

    public int getMargin(int index) {
        return margin[index];
    }

    /**
     * Sets one padding: index 0 top, 1 right, 2 bottom, 3 left.
     */
    public void setPadding(int index, int value, boolean unset) {
        int old = flags;
        mark(PADDING, unset);
        if (padding[index] != value || old != flags) {
            padding[index] = value;
            changed("padding");
        }
    }

    public int getPadding(int index) {
        return padding[index];
    }

    public int getType() {
        return type;
    }

    public int[] getPixels() {
        return pixels;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public float getStretchX() {
        return stretchX;
    }

    public float getStretchY() {
        return stretchY;
    }

    public float getRadiusRatio() {
        return radiusRatio;
    }

    public int getAlign() {
        return align;
    }

    /**
     * Sets what paints this fill, such as a {@link TilePainter}.
     */
    public void setPainter(Drawable painter) {
        this.painter = painter;
    }

    public Drawable getPainter() {
        return painter;
    }

    /**
     * The drawable TileShape paints fills of type 2 and up with: the painter.
     */
    public Drawable getDrawable() {
        return painter;
    }

    private void mark(int bit, boolean unset) {
        if (!unset) {
            flags |= bit;
        }
    }

    /**
     * Drops the cached copy, refreshes the attached buttons, and has the listeners told on the
     * main thread.
     */
    private void changed(String property) {
        cachedBitmap = null;
        for (int i = 0; i < widgets.size(); i++) {
            ((ButtonWidget) widgets.elementAt(i)).refresh();
        }
        if (listeners.length > 0) {
            Dispatcher call = new Dispatcher();
            call.items = listeners;
            call.args = new Object[] { property, this };
            App.getInstance().callSerially(new ArgsDispatch(call));
        }
    }
}
