package unnamed;

/**
 * Tells the main menu screen that a row was chosen.
 */
public class MenuItemListener {

  private final MainMenuHandler menu;

  public MenuItemListener ( final MainMenuHandler menu ) {
    this.menu = menu;
  }

  void itemChosen ( final Node row ) {
    this.menu.handleCommand ( new Event ( row ) );
  }
}
