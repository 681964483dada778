package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A bitmap made from ARGB pixels, row by row; their alpha is kept when it is painted.
 */
public final class PixelBuffer extends Bitmap {

    public PixelBuffer(int[] argb, int width, int height) {
        super(Image.createRGBImage(argb, width, height, true));
    }
}
