/*
 * Paints list rows as TextItem nodes, filling the selected row with ItemFactory.highlight and
 * every other row with white, and supplies no overlay.
 */
package unnamed;

final class BackgroundPainter implements Background {

    BackgroundPainter(BookmarkController controller) {
    }

    public final Node paintBackground(Object o, int index, boolean selected) {
        TextItem item = (TextItem) o;

        if (selected) {
            item.getFill().setColor(ItemFactory.highlight);
        } else {
            item.getFill().setColor(0xFFFFFF);
        }

        return item;
    }

    public final Node getOverlay() {
        return null;
    }
}
