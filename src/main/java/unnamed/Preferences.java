package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The registration state kept in record 1 of the "sets" store. registered is not stored: it is
 * worked out from the licence key and unique code whenever they are loaded.
 */
public final class Preferences {

  public String licenseKey;
  public String uniqueCode;
  public boolean registered;
  public boolean pending;
  public long registeredAt;

  /**
   * Writes the fields in the order Widget.loadPreferences reads them: two strings, a boolean and
   * a long.
   */
  public byte[] toBytes () throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream ();
    DataOutputStream dos = new DataOutputStream ( baos );
    dos.writeUTF ( this.licenseKey );
    dos.writeUTF ( this.uniqueCode );
    dos.writeBoolean ( this.pending );
    dos.writeLong ( this.registeredAt );
    dos.close ();
    return baos.toByteArray ();
  }
}
