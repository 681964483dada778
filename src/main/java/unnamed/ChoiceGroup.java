/*
 * Each item appended points back to this group; clear deselects and refreshes every appended item,
 * and a twice-appended item is cleared twice.
 */
package unnamed;

import java.util.Vector;

/**
 * Keeps its choices exclusive: selecting one clears the others.
 */
public class ChoiceGroup {

  private final Vector choices = new Vector ();

  public void append ( final MenuItem choice ) {
    choice.group = this;
    this.choices.addElement ( choice );
  }

  void clear () {
    for ( int i = 0; i < this.choices.size (); i++ ) {
      MenuItem choice = (MenuItem) this.choices.elementAt ( i );
      choice.selected = false;
      choice.refresh ();
    }
  }
}
