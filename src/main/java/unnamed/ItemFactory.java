package unnamed;

/**
 * The colours of the theme and the look and feel in use.
 */
public final class ItemFactory {

    /** Background of a selected row or a pressed button. */
    public static int highlight = 0x3366CC;
    /** Background of a layer. */
    public static int backgroundColor = 0xFFFFFF;
    /** The look and feel that {@link Director#getScreen()} returns. */
    public static Screen theme = new Screen();

    private ItemFactory() {
    }
}
