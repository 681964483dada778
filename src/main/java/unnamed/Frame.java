package unnamed;

/**
 * One frame of an {@link AnimatedIndexedImage}: shown from time on, it draws pixels, except that
 * each row listed in patchRows is drawn from the patch at the same index.
 */
final class Frame {

    int time;
    byte[] pixels;
    int[] patchRows;
    byte[][] patches;

    /**
     * Builds the scaled copy of old. pixels is already scaled; the patches of old are scaled here
     * by nearest neighbour with the 16.16 old/new ratios, sampling half a step in as
     * IndexedImage.scaleBytes does, so a new row is patched when the old row it samples was.
     */
    Frame(int time, byte[] pixels, Frame old, int xRatio, int yRatio, int newWidth, int newHeight) {
        this.time = time;
        this.pixels = pixels;
        int[] rows = new int[newHeight];
        byte[][] data = new byte[newHeight][];
        int count = 0;

        for (int y = 0; old != null && y < newHeight; y++) {
            int source = (yRatio / 2 + y * yRatio) >> 16;

            for (int k = 0; k < old.patchRows.length; k++) {
                if (old.patchRows[k] == source) {
                    byte[] from = old.patches[k];
                    byte[] to = new byte[newWidth];

                    // Columns past the end of the old patch stay 0, palette index 0.
                    for (int x = 0; x < newWidth; x++) {
                        int column = (xRatio / 2 + x * xRatio) >> 16;
                        if (column < from.length) {
                            to[x] = from[column];
                        }
                    }

                    rows[count] = y;
                    data[count] = to;
                    count++;
                    break;
                }
            }
        }

        patchRows = new int[count];
        patches = new byte[count][];
        System.arraycopy(rows, 0, patchRows, 0, count);
        System.arraycopy(data, 0, patches, 0, count);
    }
}
