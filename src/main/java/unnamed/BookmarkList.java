package unnamed;

import java.util.Vector;

/**
 * The bookmarks of the page shown, and how many a page holds.
 */
public final class BookmarkList {

  public Vector bookmarks = new Vector ();
  public int capacity = 10;
}
