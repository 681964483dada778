package unnamed;

import java.util.Hashtable;

/**
 * The one access point to the look and feel and to the named styles of the theme.
 */
public final class Director {

    private static Director instance;

    /** Styles by name: "ComboBoxPopup", and those loaded as "skin key.state". */
    private final Hashtable styles = new Hashtable();

    private Director() {
        ListStyle popup = new ListStyle();
        popup.background = 0xFFFFFF;
        popup.highlight = ItemFactory.highlight;
        styles.put("ComboBoxPopup", popup);
    }

    public static Director getInstance() {
        if (instance == null) {
            instance = new Director();
        }
        return instance;
    }

    public Screen getScreen() {
        return ItemFactory.theme;
    }

    /**
     * @return the style kept under the name, or null
     */
    public Object get(String name) {
        return styles.get(name);
    }

    /**
     * The style of a skin key in a state: "press" has the highlight background, any other state
     * the layer's. It is made on first use, with a rounded shape and the theme's defaults, and
     * kept under "key.state".
     */
    public Fill loadStyle(Object skinKey, String state) {
        String name = skinKey + "." + state;
        Fill style = (Fill) styles.get(name);
        if (style == null) {
            style = new Fill();
            style.setColor("press".equals(state) ? ItemFactory.highlight : ItemFactory.backgroundColor);
            style.setShape(TileShape.create(style.getColor(), 2));
            getScreen().apply(style);
            styles.put(name, style);
        }
        return style;
    }
}
