package unnamed;

final class ScoreRenderer implements Drawable {

  public final void paint (final Widget g, final Box box) {
    // init title bar
    Fill titleBar = ItemFactory.theme.createFill();
    TileShape titleBarShape = TileShape.create(10, 10);
    titleBar.setShape(titleBarShape);

    ItemFactory.theme.apply(titleBar); // apply the theme
    ItemFactory.theme.getPainter().draw(titleBarShape); // draw shape

    // draw fill
    g.setColor(ItemFactory.backgroundColor);
    // The background is drawn after the theme shape and can cover it.
    g.fillAlphaRect(box.x, box.y, box.size.width, box.size.height);
    
    // draw title bar
    g.setColor ( 0xffffff );
    // The title bar x is only the margin, not box.x.
    g.fillRoundRect(Display.margin, ItemFactory.theme.getStatusBar().getY(), box.size.width - 2 * Display.margin, ItemFactory.theme.getStatusBar().getHeight(), 10, 10);
    
    // draw title bar border
    g.setColor ( 0x000000 );
    g.drawRoundRect(Display.margin, ItemFactory.theme.getStatusBar().getY(), box.size.width - 2 * Display.margin, ItemFactory.theme.getStatusBar().getHeight(), 10, 10);
  }

}
