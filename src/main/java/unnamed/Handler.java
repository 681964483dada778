/*
 * Declares a readiness check and a step that processes a Widget.
 */
package unnamed;

public interface Handler {
    boolean isReady();

    void process(Widget widget);
}
