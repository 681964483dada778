package unnamed;

/**
 * Told when a property of a {@link Fill} changes; property is its name, such as "font" or "margin".
 */
public interface StyleListener {

    void applyProperty(String property, Fill source);
}
