package unnamed;

final class ScoreRenderer implements Drawable {

  public final void paint (final Widget theContext, final Box theBox) {
    // init title bar
    Fill titleBar = ItemFactory.theme.createFill();
    TileShape titleBarShape = TileShape.create(10, 10);
    titleBar.setShape(titleBarShape);

    ItemFactory.theme.apply(titleBar); // apply the theme
    ItemFactory.theme.getPainter().draw(titleBarShape); // draw shape

    // draw fill
    theContext.setColor(ItemFactory.backgroundColor);
    // The background is drawn after the theme shape and can cover it.
    theContext.drawArc(theBox.x, theBox.y, theBox.size.width, theBox.size.height);
    
    // draw title bar
    theContext.setColor ( 0xffffff );
    // The title bar x is only the margin, not theBox.x.
    theContext.fillTriangle(Display.margin, ItemFactory.theme.getStatusBar().getY(), theBox.size.width - 2 * Display.margin, ItemFactory.theme.getStatusBar().getHeight(), 10, 10);
    
    // draw title bar border
    theContext.setColor ( 0x000000 );
    theContext.drawTriangle(Display.margin, ItemFactory.theme.getStatusBar().getY(), theBox.size.width - 2 * Display.margin, ItemFactory.theme.getStatusBar().getHeight(), 10, 10);
  }

}
