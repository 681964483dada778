/*
 * Width and height pair that can be changed in place and compares by value: two instances are
 * equal when both fields match.
 */
package unnamed;

public final class Dimension {
  public int width;
  public int height;

  public Dimension () {
    super ();
  }

  public Dimension (final int width, final int height) {
    super ();
    this.width = width;
    this.height = height;
  }

  public final String toString () {
    return "width = " + Integer.toString ( this.width ) + " height = "
        + Integer.toString ( this.height );
  }
  
  /**
   * Example: width 10 and height 5 give (213 + 10) * 71 + 5 = 15838.
   */
  public final int hashCode () {
    return ( (213 + this.width) * 71 + this.height);
  }
  
  public final boolean equals (Object size) {
    if (((Dimension)size).width == this.width 
        && ((Dimension)size).height == this.height) {
      return true;
    } else {
      return false;
    }
  }
}
