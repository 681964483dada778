/*
 * Holds an image as one byte per pixel, each byte indexing an ARGB palette, and converts indices
 * to colours when painting, reading regions or building a full RGB array. Scaling is
 * nearest-neighbour through scaleBytes, which takes the instance's current width and height as the
 * source size, so it must be given data of that size. The shared static scratch buffer holds
 * converted rows between draw calls and grows on demand.
 */
package unnamed;

public class IndexedImage extends Bitmap {

    int width;
    int height;
    byte[] pixels;
    int[] palette;
    /**
     * Shared by all instances, including AnimatedIndexedImage, and replaced whenever it is too
     * short for the row count a painter needs.
     */
    static int[] scratchBuffer;

    public IndexedImage(int width, int height, int[] palette, byte[] pixels) {
        super(null);
        this.width = width;
        this.height = height;
        this.palette = palette;
        this.pixels = pixels;

        // The image counts as opaque only when every palette entry has alpha 0xFF; a null palette
        // counts as not opaque.
        if (this.palette != null) {
            for (int i = 0; i < palette.length; i++) {
                if ((palette[i] & 0xFF000000) != 0xFF000000) {
                    this.setOpaque(false);
                    return;
                }
            }

            this.setOpaque(true);
        } else {
            this.setOpaque(false);
        }
    }

    public final Widget getGraphics() {
        throw new RuntimeException("Indexed image objects are immutable");
    }

    /**
     * Copies h rows of w palette colours, stepping the source by the full image width for each row
     * and packing destination rows w entries apart.
     */
    final void getRGB(int[] rgb, int offset, int left, int top, int w, int h) {
        int base = top * width;

        for (int y = 0; y < h; y++) {
            int dest = y * w;

            for (int x = 0; x < w; x++) {
                int col = pixels[base + x] & 0xFF;
                rgb[dest + x] = palette[col];
            }

            base += width;
        }
    }

    protected void paint(Widget g, Object graphics, int x, int y) {
        // Room for three full rows, to match the three-row batches below.
        if (scratchBuffer == null || scratchBuffer.length < width * 3) {
            scratchBuffer = new int[width * 3];
        }

        int clipTop = g.getClipY();
        int clipBottom = clipTop + g.getClipHeight();
        int firstRow = 0;
        int h = height;

        if (clipTop > y) {
            firstRow = clipTop - y;
        }
        if (clipBottom < y + height) {
            h = clipBottom - y;
        }

        // Draw three rows per call
        for (int i = firstRow; i < h; i += 3) {
            int rowStart = i * width;
            // The last batch may hold fewer rows; for example, height 10 leaves a single row at i
            // = 9.
            int lineHeight = Math.min(3, height - i);

            for (int j = 0; j < width * lineHeight; j++) {
                int p = pixels[j + rowStart] & 0xFF;
                scratchBuffer[j] = palette[p];
            }

            g.drawRgb(scratchBuffer, 0, x, y + i, width, lineHeight, true);
        }
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    /**
     * scaled is called while width and height still hold the old size, because scaleBytes uses
     * them as the source dimensions; the palette is kept.
     */
    public void resize(int width, int height) {
        IndexedImage img = (IndexedImage) scaled(width, height);
        this.pixels = img.pixels;
        this.width = width;
        this.height = height;
    }

    public Bitmap scaled(int newWidth, int newHeight) {
        int oldWidth = width;
        int oldHeight = height;

        if ((oldWidth == newWidth) && (oldHeight == newHeight)) {
            return this;
        }

        // beginScale and endScale bracket the creation of the new image, receiving the target
        // dimension first and the result at the end.
        Dimension dimension = new Dimension(newWidth, newHeight);

        beginScale(dimension);

        IndexedImage image = new IndexedImage(newWidth, newHeight,
                palette, scaleBytes(pixels, newWidth, newHeight));

        endScale(dimension, image);

        return image;
    }

    // Nearest-neighbour scaling using 16.16 fixed-point steps
    final byte[] scaleBytes(byte[] src, int newWidth, int newHeight) {
        int oldWidth = width;
        int oldHeight = height;

        if ((oldWidth == newWidth) && (oldHeight == newHeight)) {
            return src;
        }

        byte[] out = new byte[newWidth * newHeight];
        // These are 16.16 steps: yStep steps through source rows and xStep through source columns.
        // Sampling starts half a step in. For example, 100 rows scaled to 50 gives a step of
        // 2<<16, so rows 1, 3, 5 and so on are sampled.
        int yStep = (oldHeight << 16) / newHeight;
        int xStep = (oldWidth << 16) / newWidth;
        int sx = xStep / 2;
        int sy = yStep / 2;

        // The loop is column-major: sy restarts at half a step for each column while sx advances
        // by one step.
        for (int x = 0; x < newWidth; x++) {
            int sourceX = sx >> 16;

            for (int y = 0; y < newHeight; y++) {
                int sourceY = sy >> 16;
                int dest = x + y * newWidth;
                int loc = sourceX + sourceY * oldWidth;

                // When either index falls outside its array, the destination byte stays 0, which
                // is palette index 0.
                if ((dest >= 0) && (dest < out.length)) {
                    if ((loc >= 0) && (loc < src.length)) {
                        out[dest] = src[loc];
                    }
                }

                sy += yStep;
            }

            sy = yStep / 2;
            sx += xStep;
        }

        return out;
    }

    /**
     * Expands every pixel into its palette colour in row-major order, giving width times height
     * entries.
     */
    final int[] toRgbArray() {
        int[] out = new int[width * height];

        for (int i = 0; i < out.length; i++) {
            int col = pixels[i] & 0xFF;
            out[i] = palette[col];
        }

        return out;
    }
}
