package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image to paint on a widget. It wraps a javax.microedition.lcdui.Image, or, for a subclass
 * that keeps its own pixels (IndexedImage), none; such a subclass overrides getRGB, paint,
 * getWidth, getHeight, resize and scaled.
 */
public class Bitmap {

    Image image;
    /**
     * When set, getPixels reports every pixel with alpha 0xFF.
     */
    private boolean opaque;

    Bitmap(Image image) {
        this.image = image;
    }

    /**
     * Loads a PNG resource, such as "/search.png".
     */
    public static Bitmap load(String path) throws IOException {
        return new Bitmap(Image.createImage(path));
    }

    /**
     * Creates a mutable bitmap filled with the given colour. Mutable images are opaque, so only the
     * RGB part counts: -1 gives white.
     */
    public static Bitmap create(int width, int height, int argb) {
        Image image = Image.createImage(width, height);
        Graphics g = image.getGraphics();
        g.setColor(argb & 0xffffff);
        g.fillRect(0, 0, width, height);
        Bitmap bitmap = new Bitmap(image);
        bitmap.opaque = true;
        return bitmap;
    }

    /**
     * Returns a widget drawing on this bitmap; the image must be mutable.
     */
    public Widget getGraphics() {
        return new Widget(image.getGraphics());
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    /**
     * Copies h rows of w ARGB pixels from left, top into rgb at offset, rows packed w apart.
     */
    void getRGB(int[] rgb, int offset, int left, int top, int w, int h) {
        image.getRGB(rgb, offset, w, left, top, w, h);
    }

    /**
     * Returns all pixels as ARGB, row by row, read fresh on every call.
     */
    public int[] getPixels() {
        int[] pixels = new int[getWidth() * getHeight()];
        getRGB(pixels, 0, 0, 0, getWidth(), getHeight());
        if (opaque) {
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] |= 0xff000000;
            }
        }
        return pixels;
    }

    /**
     * Returns the pixels in an array the caller may change; getPixels already reads a new one.
     */
    public int[] getPixelsCopy() {
        return getPixels();
    }

    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }

    /**
     * Returns a copy scaled to the given size by nearest neighbour, sampling half a step in.
     */
    public Bitmap scaled(int newWidth, int newHeight) {
        Dimension size = new Dimension(newWidth, newHeight);
        beginScale(size);
        int width = getWidth();
        int[] source = getPixels();
        int[] out = new int[newWidth * newHeight];
        int xStep = (width << 16) / newWidth;
        int yStep = (getHeight() << 16) / newHeight;

        for (int y = 0, sy = yStep / 2; y < newHeight; y++, sy += yStep) {
            int row = (sy >> 16) * width;
            for (int x = 0, sx = xStep / 2; x < newWidth; x++, sx += xStep) {
                out[y * newWidth + x] = source[row + (sx >> 16)];
            }
        }

        Bitmap copy = new PixelBuffer(out, newWidth, newHeight);
        endScale(size, copy);
        return copy;
    }

    /**
     * Checks the size a copy is about to be scaled to: both sides must be at least 1.
     */
    protected final void beginScale(Dimension size) {
        if (size.width <= 0 || size.height <= 0) {
            throw new IllegalArgumentException("Cannot scale to " + size);
        }
    }

    /**
     * Hands state across to the finished copy: it shows the same pixels, so it is opaque exactly
     * when this bitmap is.
     */
    protected final void endScale(Dimension size, Bitmap copy) {
        copy.setOpaque(opaque);
    }

    /**
     * Draws the image with its top-left corner at x, y moved by the widget's offset.
     */
    protected void paint(Widget g, Object graphics, int x, int y) {
        ((Graphics) graphics).drawImage(image, x + g.offsetX, y + g.offsetY, Graphics.TOP | Graphics.LEFT);
    }
}
