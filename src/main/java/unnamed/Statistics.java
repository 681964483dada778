package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One static set of values shared by the whole program.
 */
public final class Statistics {

  public static long statisticA = 0;
  public static long statisticB = 0;
  public static long statisticC = 0;
  public static long statisticD = 0;

  /**
   * Serialize values this <code>Statistics</code> in byte[] representation.
   *
   * @return byte[] representation of this <code>Statistics</code>.
   *
   * @throws IOException
   *             if writing fails.
   */
  public static byte[] toBytes () throws IOException {
    // Create buffer
    ByteArrayOutputStream baos = new ByteArrayOutputStream ();
    DataOutputStream dos = new DataOutputStream ( baos );

    // Output data
    dos.writeLong ( statisticA );
    dos.writeLong ( statisticB );
    dos.writeLong ( statisticC );
    dos.writeLong ( statisticD );

    byte[] data = baos.toByteArray ();
    dos.close ();

    return data;
  }

  /**
   * Reads the values from their byte[] representation.
   */
  public static void fromBytes ( final byte[] data ) throws IOException {
    // Create buffer
    ByteArrayInputStream bais = new ByteArrayInputStream ( data );
    DataInputStream dis = new DataInputStream ( bais );

    // Read values
    statisticA = dis.readLong ();
    statisticB = dis.readLong ();
    statisticC = dis.readLong ();
    statisticD = dis.readLong ();

    // Close stream
    dis.close ();
  }

  public static void reset () {
    statisticA = 0;
    statisticB = 0;
    statisticC = 0;
    statisticD = 0;
  }
}
