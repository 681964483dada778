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

  public static long wordListOffset = 0;
  public static long antonymOffset = 0;
  public static long analogyOffset = 0;
  public static long sentenceOffset = 0;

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
    dos.writeLong ( wordListOffset );
    dos.writeLong ( antonymOffset );
    dos.writeLong ( analogyOffset );
    dos.writeLong ( sentenceOffset );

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
    wordListOffset = dis.readLong ();
    antonymOffset = dis.readLong ();
    analogyOffset = dis.readLong ();
    sentenceOffset = dis.readLong ();

    // Close stream
    dis.close ();
  }

  public static void reset () {
    wordListOffset = 0;
    antonymOffset = 0;
    analogyOffset = 0;
    sentenceOffset = 0;
  }
}
