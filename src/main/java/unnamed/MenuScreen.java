package unnamed;

/**
 * The look of a menu. No look of this kind is made yet; CheckBox asks for it by type.
 */
public class MenuScreen extends Screen {
}
