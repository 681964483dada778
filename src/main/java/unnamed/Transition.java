package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Moves the old layer out and the new one in across the screen: kind 2 slides them to the
 * left, any other kind upwards.
 */
public final class Transition extends Selector {

    /** How long the movement takes, in milliseconds. */
    private static final int DURATION = 300;

    private final int kind;
    /** The distance moved so far; made when the transition is first asked about. */
    private Tween tween;

    public Transition(int kind) {
        this.kind = kind;
    }

    /**
     * Starts the movement on the first call; true once it has run its time.
     */
    public boolean isReady() {
        if (tween == null) {
            tween = Tween.ofEaseInOut(0, distance(), DURATION);
            tween.startTime = System.currentTimeMillis();
        }
        return tween.isExpired();
    }

    /**
     * Paints the old layer moved out by the distance so far and the new one following it.
     */
    public void paint(Widget g) {
        int shift = tween == null ? 0 : tween.currentValue();
        paintMoved(g, first, -shift);
        paintMoved(g, second, distance() - shift);
    }

    public void process(Widget g) {
        paint(g);
    }

    private int distance() {
        return kind == 2 ? App.getInstance().getWidth() : App.getInstance().getHeight();
    }

    /**
     * Paints the layer moved by the shift, clipped to where it is then.
     */
    private void paintMoved(Widget g, Node layer, int shift) {
        if (layer == null) {
            return;
        }
        int dx = kind == 2 ? shift : 0;
        int dy = kind == 2 ? 0 : shift;
        g.move(dx, dy);
        ((Graphics) g.graphics).setClip(g.offsetX + layer.getX(), g.offsetY + layer.getY(), layer.getWidth(), layer.getHeight());
        layer.paint(g);
        g.move(-dx, -dy);
    }
}
