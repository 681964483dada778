package unnamed;

/**
 * frameIndex 0 draws the base pixels, and a value of n above 0 draws frames[n-1].
 */
public final class AnimatedIndexedImage extends IndexedImage implements Handler {

    Frame[] frames;
    int frameIndex;
    private long startTime;
    private int duration;
    private boolean looping;

    private AnimatedIndexedImage(int width, int height, int[] palette, byte[] pixels) {
        super(width, height, palette, pixels);
    }

    /**
     * The first call only records the start time and returns false. Later calls return true when
     * the frame changes.
     */
    public final boolean isReady() {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            return false;
        }

        int dtime = (int) (System.currentTimeMillis() - startTime);

        // A looping animation wraps the elapsed time by duration. A non-looping one stops
        // advancing once duration has passed.
        if (looping) {
            dtime %= duration;
        } else if (dtime > duration) {
            return false;
        }

        // After the last frame, the image returns to the base once the elapsed time reaches
        // duration or wraps below the last frame's time.
        if (frameIndex == frames.length) {
            Frame frame = frames[frames.length - 1];

            if ((dtime >= duration) || (dtime < frame.time)) {
                frameIndex = 0;
                return true;
            }
        } else {
            Frame prev = frames[frameIndex];

            if (dtime >= prev.time) {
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

    protected final void paint(Widget g, Object o, int x, int y) {
        if (frameIndex == 0) {
            super.paint(g, o, x, y);
            return;
        }

        int width = super.width;

        // Only one row is needed here. The shared buffer may already be larger from
        // IndexedImage.paint.
        if (scratchBuffer == null || scratchBuffer.length < width) {
            scratchBuffer = new int[width];
        }

        int minHeight = g.getClipY();
        int maxHeight = minHeight + g.getClipHeight();
        int curHeight = 0;
        int h = super.height;

        if (minHeight > y) {
            curHeight = minHeight - y;
        }
        if (maxHeight < y + super.height) {
            h = maxHeight - y;
        }

        Frame curFrame = frames[frameIndex - 1];
        byte[] pixels = curFrame.pixels;
        int[] palette = super.palette;

        for (int i = curHeight; i < h; i++) {
            // Rows changed in this frame are stored separately
            byte[] patch = null;

            // Linear search: a row in patchRows replaces that row of the frame pixels, and each
            // patch must hold at least width bytes.
            for (int k = 0; k < curFrame.patchRows.length; k++) {
                if (curFrame.patchRows[k] == i) {
                    patch = curFrame.patches[k];
                    break;
                }
            }

            if (patch != null) {
                for (int j = 0; j < width; j++) {
                    int p = patch[j] & 0xFF;
                    scratchBuffer[j] = palette[p];
                }
            } else {
                int padding = i * width;

                for (int j = 0; j < width; j++) {
                    int p = pixels[j + padding] & 0xFF;
                    scratchBuffer[j] = palette[p];
                }
            }

            g.drawRgb(scratchBuffer, 0, x, y + i, width, 1, true);
        }
    }

    public final void resize(int width, int height) {
        // scaled must run before super.resize, because it reads the current width and height,
        // which super.resize changes.
        AnimatedIndexedImage img = (AnimatedIndexedImage) scaled(width, height);
        super.resize(width, height);
        this.frames = img.frames;
    }

    public final Bitmap scaled(int newWidth, int newHeight) {
        int oldWidth = super.width;
        int oldHeight = super.height;

        if ((oldWidth == newWidth) && (oldHeight == newHeight)) {
            return this;
        }

        byte[] opixels = pixels;
        AnimatedIndexedImage image = new AnimatedIndexedImage(newWidth, newHeight,
                palette, scaleBytes(opixels, newWidth, newHeight));

        image.looping = looping;
        image.duration = duration;
        // Copies the timing state so the scaled copy continues from the same point in the
        // animation.
        image.startTime = startTime;
        image.frameIndex = frameIndex;
        image.frames = new Frame[frames.length];

        byte[] pixels = image.pixels;
        int yRatio = (oldHeight << 16) / newHeight;
        int xRatio = (oldWidth << 16) / newWidth;

        for (int i = 0; i < frames.length; i++) {
            Frame frame = frames[i];
            byte[] data = frame.pixels;

            // Frames sharing the same pixel data are scaled only once
            if (data != opixels) {
                opixels = data;
                pixels = scaleBytes(data, newWidth, newHeight);
            }

            image.frames[i] = new Frame(frames[i].time, pixels,
                    frames[i], xRatio, yRatio, newWidth, newHeight);
        }

        return image;
    }

    public final boolean isAnimated() {
        return true;
    }
}
