package unnamed;

import java.util.Vector;

/**
 * The questions of the page shown, and how many a page holds.
 */
public final class QuestionList {

  public Vector questions = new Vector ();
  public int capacity = 10;
}
