package unnamed;

/**
 * A one-line input box; Fire opens the phone's editor on its text.
 */
public class TextField extends MenuItem {

  public TextField () {
    super ( "" );
  }
}
