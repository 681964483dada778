package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The one drawing back end. Every target is a javax.microedition.lcdui.Graphics passed as an
 * Object. The alpha (0..255, 255 opaque) applies to the filled rectangles of fillAlphaRect only.
 * Translucent pixels are drawn as RGB images, not with drawRGB, which some hosts (MicroEmulator)
 * copy in unblended and unclipped.
 */
public class Drawer {

    private int alpha = 255;

    public void setColor(Object target, int rgb) {
        ((Graphics) target).setColor(rgb & 0xffffff);
    }

    public int getColor(Object target) {
        return ((Graphics) target).getColor();
    }

    public int getClipX(Object target) {
        return ((Graphics) target).getClipX();
    }

    public int getClipY(Object target) {
        return ((Graphics) target).getClipY();
    }

    public int getClipWidth(Object target) {
        return ((Graphics) target).getClipWidth();
    }

    public int getClipHeight(Object target) {
        return ((Graphics) target).getClipHeight();
    }

    /**
     * Narrows the clip to its intersection with the rectangle.
     */
    public void clipRect(Object target, int x, int y, int w, int h) {
        ((Graphics) target).clipRect(x, y, w, h);
    }

    public void fillRect(Object target, int x, int y, int w, int h) {
        ((Graphics) target).fillRect(x, y, w, h);
    }

    public void drawRect(Object target, int x, int y, int w, int h) {
        ((Graphics) target).drawRect(x, y, w, h);
    }

    public void drawLine(Object target, int x1, int y1, int x2, int y2) {
        ((Graphics) target).drawLine(x1, y1, x2, y2);
    }

    /**
     * Fills the rectangle with the current colour at the current alpha: opaque at 255, nothing at
     * 0, and in between blended, one translucent row image drawn on each line inside the clip.
     */
    public void fillAlphaRect(Object target, int x, int y, int w, int h) {
        Graphics g = (Graphics) target;
        if (alpha >= 255) {
            g.fillRect(x, y, w, h);
            return;
        }
        int left = Math.max(x, g.getClipX());
        int top = Math.max(y, g.getClipY());
        int width = Math.min(x + w, g.getClipX() + g.getClipWidth()) - left;
        int bottom = Math.min(y + h, g.getClipY() + g.getClipHeight());
        if (alpha <= 0 || width <= 0 || bottom <= top) {
            return;
        }
        int[] row = new int[width];
        int argb = (alpha << 24) | (g.getColor() & 0xffffff);
        for (int i = 0; i < width; i++) {
            row[i] = argb;
        }
        Image line = Image.createRGBImage(row, width, 1, true);
        for (int j = top; j < bottom; j++) {
            g.drawImage(line, left, j, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Draws the outline of the rectangle.
     */
    public void strokeRect(Object target, int x, int y, int w, int h) {
        ((Graphics) target).drawRect(x, y, w, h);
    }

    /**
     * Fills a rectangle with round corners; arcWidth and arcHeight size the corners.
     */
    public void fillRoundRect(Object target, int x, int y, int w, int h, int arcWidth, int arcHeight) {
        ((Graphics) target).fillRoundRect(x, y, w, h, arcWidth, arcHeight);
    }

    /**
     * Draws the outline of a rectangle with round corners.
     */
    public void drawRoundRect(Object target, int x, int y, int w, int h, int arcWidth, int arcHeight) {
        ((Graphics) target).drawRoundRect(x, y, w, h, arcWidth, arcHeight);
    }

    /**
     * Fills the triangle through the three points.
     */
    public void fillTriangle(Object target, int x1, int y1, int x2, int y2, int x3, int y3) {
        ((Graphics) target).fillTriangle(x1, y1, x2, y2, x3, y3);
    }

    /**
     * Sets the colour index/steps of the way from the first colour to the second; index is held
     * to 0..steps, and steps of 0 or less give the first colour.
     */
    public void setGradientStep(Object target, int r1, int g1, int b1, int r2, int g2, int b2,
            int steps, int index) {
        int r = r1;
        int g = g1;
        int b = b1;
        if (steps > 0) {
            int i = Math.max(0, Math.min(steps, index));
            r += (r2 - r1) * i / steps;
            g += (g2 - g1) * i / steps;
            b += (b2 - b1) * i / steps;
        }
        ((Graphics) target).setColor(r, g, b);
    }

    public void fillArc(Object target, int x, int y, int w, int h, int startAngle, int arcAngle) {
        ((Graphics) target).fillArc(x, y, w, h, startAngle, arcAngle);
    }

    /**
     * Draws the text with its top-left corner at x, y in the target's current font.
     */
    public void drawString(Object target, String text, int x, int y) {
        ((Graphics) target).drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws w by h pixels, rows packed w apart from offset, blended when alpha is true. They go
     * through an RGB image, which is blended, translated and clipped on every MIDP 2.0 host.
     */
    public void drawRgb(Object target, int[] argb, int offset, int x, int y, int w, int h, boolean alpha) {
        if (w <= 0 || h <= 0) {
            return;
        }
        int[] pixels = argb;
        if (offset != 0) {
            pixels = new int[w * h];
            System.arraycopy(argb, offset, pixels, 0, w * h);
        }
        Image image = Image.createRGBImage(pixels, w, h, alpha);
        ((Graphics) target).drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public int getAlpha() {
        return alpha;
    }

    /**
     * Sets the alpha fillAlphaRect fills with, held to 0..255.
     */
    public void setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
    }
}
