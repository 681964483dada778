package unnamed;

/**
 * How a layer treats its body. In kind 2 (list mode) the body's first node is a list whose
 * selected row takes the keys.
 */
public class ScreenMode {

  final int kind;

  public ScreenMode ( final int kind ) {
    this.kind = kind;
  }
}
