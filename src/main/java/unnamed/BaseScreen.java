package unnamed;

/**
 * A screen of the program. open fills the current form of the context from the arguments given
 * with the navigation; handleCommand gets the form's commands and chosen rows.
 */
public abstract class BaseScreen {

  public abstract void open ( AppContext context, DataManager store, Object args );

  public abstract void handleCommand ( Event event );
}
