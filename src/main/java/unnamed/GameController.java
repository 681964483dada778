package unnamed;

/**
 * What the start screen's Start and Resume actions drive.
 */
public interface GameController {

  void setClickTime ( long time );

  void setBusy ( boolean busy );

  void setWaiting ( boolean waiting );

  void startGame ();

  void resumeGame ();
}
