package unnamed;

/**
 * Holds the one {@link Settings} of the program.
 */
public final class SettingsStore {

  public Settings settings = new Settings ();
}
