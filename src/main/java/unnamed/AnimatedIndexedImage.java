/*
 * Plays an indexed-colour animation on top of IndexedImage. isReady moves frameIndex forward from
 * elapsed wall-clock time. paint draws the base pixels when frameIndex is 0, and otherwise draws
 * frame frameIndex - 1, taking each row from that frame's patches where one is listed and from its
 * pixels otherwise. scaled builds a new instance that copies the timing state and scales every
 * frame, and resize adopts those scaled frames after the superclass has replaced pixels and size.
 * The first isReady call only records the start time, so timing begins there.
 */
package unnamed;

public final class AnimatedIndexedImage extends IndexedImage implements Handler {

    /**
     * Frame k becomes due once the elapsed time reaches frames[k].time, and paint draws
     * frames[frameIndex - 1].
     */
    Frame[] frames;
    /**
     * 0 means the base image, and k from 1 up to frames.length means frames[k - 1] is shown.
     */
    int frameIndex;
    private long startTime;
    private int duration;
    private boolean looping;

    private AnimatedIndexedImage(int width, int height, int[] palette, byte[] pixels) {
        super(width, height, palette, pixels);
    }

    /**
     * Returns true only when frameIndex has just changed, which tells the caller to repaint. For
     * example, with looping on, a 1000 ms duration and 2300 ms elapsed, the modulo leaves 300, and
     * that value is compared with the next frame's time.
     */
    public final boolean isReady() {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            return false;
        }

        int elapsed = (int) (System.currentTimeMillis() - startTime);

        // Looping folds elapsed time into one cycle; without looping, no frame change is reported
        // once the duration has passed.
        if (looping) {
            elapsed %= duration;
        } else if (elapsed > duration) {
            return false;
        }

        // After the last frame, the animation wraps to the base image when the cycle has ended or
        // when the folded time has dropped back below the last frame's time.
        if (frameIndex == frames.length) {
            Frame last = frames[frames.length - 1];

            if ((elapsed >= duration) || (elapsed < last.time)) {
                frameIndex = 0;
                return true;
            }
        } else {
            Frame next = frames[frameIndex];

            if (elapsed >= next.time) {
                frameIndex++;

                if (frameIndex > frames.length + 1) {
                    frameIndex = 0;
                }

                return true;
            }
        }

        return false;
    }

    public final void process(Widget g) {
        paint(g, g.graphics, 0, 0);
    }

    protected final void paint(Widget g, Object graphics, int x, int y) {
        if (frameIndex == 0) {
            super.paint(g, graphics, x, y);
            return;
        }

        int width = super.width;

        // One int per column is enough here, because each draw call below sends a single row.
        if (scratchBuffer == null || scratchBuffer.length < width) {
            scratchBuffer = new int[width];
        }

        int clipTop = g.getClipY();
        int clipBottom = clipTop + g.getClipHeight();
        int firstRow = 0;
        int h = super.height;

        // The drawn rows are limited to those the widget's clip rectangle covers, measured from
        // the draw position y.
        if (clipTop > y) {
            firstRow = clipTop - y;
        }
        if (clipBottom < y + super.height) {
            h = clipBottom - y;
        }

        Frame frame = frames[frameIndex - 1];
        byte[] pixels = frame.pixels;
        int[] palette = super.palette;

        for (int i = firstRow; i < h; i++) {
            // Rows changed in this frame are stored separately
            byte[] patch = null;

            // Linear search of patchRows for each row; the first matching index selects the array
            // in patches.
            for (int k = 0; k < frame.patchRows.length; k++) {
                if (frame.patchRows[k] == i) {
                    patch = frame.patches[k];
                    break;
                }
            }

            if (patch != null) {
                for (int j = 0; j < width; j++) {
                    int p = patch[j] & 0xFF;
                    scratchBuffer[j] = palette[p];
                }
            } else {
                int rowStart = i * width;

                for (int j = 0; j < width; j++) {
                    int p = pixels[j + rowStart] & 0xFF;
                    scratchBuffer[j] = palette[p];
                }
            }

            g.drawRgb(scratchBuffer, 0, x, y + i, width, 1, true);
        }
    }

    /**
     * scaled runs while width and height still hold the old size, which its ratios and frame
     * scaling depend on; super.resize then replaces pixels and size, and the frames come from this
     * first scaled copy.
     */
    public final void resize(int width, int height) {
        AnimatedIndexedImage img = (AnimatedIndexedImage) scaled(width, height);
        super.resize(width, height);
        this.frames = img.frames;
    }

    public final Bitmap scaled(int newWidth, int newHeight) {
        int oldWidth = super.width;
        int oldHeight = super.height;

        // An unchanged size returns this instance itself, not a copy.
        if ((oldWidth == newWidth) && (oldHeight == newHeight)) {
            return this;
        }

        // sourcePixels starts as the base pixels, so a frame whose pixels are the base array
        // reuses image.pixels without scaling again.
        byte[] sourcePixels = pixels;
        AnimatedIndexedImage image = new AnimatedIndexedImage(newWidth, newHeight,
                palette, scaleBytes(sourcePixels, newWidth, newHeight));

        image.looping = looping;
        image.duration = duration;
        image.startTime = startTime;
        image.frameIndex = frameIndex;
        image.frames = new Frame[frames.length];

        byte[] scaledPixels = image.pixels;
        // 16.16 fixed-point ratios that are passed to each Frame together with the new size.
        int yRatio = (oldHeight << 16) / newHeight;
        int xRatio = (oldWidth << 16) / newWidth;

        for (int i = 0; i < frames.length; i++) {
            Frame frame = frames[i];
            byte[] data = frame.pixels;

            // Frames sharing the same pixel data are scaled only once
            if (data != sourcePixels) {
                sourcePixels = data;
                scaledPixels = scaleBytes(data, newWidth, newHeight);
            }

            image.frames[i] = new Frame(frame.time, scaledPixels,
                    frame, xRatio, yRatio, newWidth, newHeight);
        }

        return image;
    }

    public final boolean isAnimated() {
        return true;
    }
}
