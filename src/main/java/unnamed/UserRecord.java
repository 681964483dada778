package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class UserRecord
{
	public String getKey() { return key; }
	public String getValue() { return value; }
	public String getSource() { return source; }
	public String getTarget() { return target; }
	public String getLanguage() { return language; }
	public String getTag() { return tag; }
	public int getCount() { return count; }
	public int getRank() { return rank; }
	
	/**
	 * All six strings must be non-null, or writeUTF throws NullPointerException. flags is never
	 * written. The order must match fromBytes.
	 */
	public byte[] toBytes() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		dos.writeUTF(key);
		dos.writeUTF(value);
		dos.writeUTF(source);
		dos.writeUTF(target);
		dos.writeUTF(language);
		dos.writeUTF(tag);
		dos.writeInt(count);
		dos.writeInt(rank);
		dos.close();
		return bos.toByteArray();
	}
	
	/**
	 * Throws EOFException if data ends before all eight fields are read. flags is left as it was.
	 */
	public void fromBytes(byte[] data) throws IOException {
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bis);
		key = dis.readUTF();
		value = dis.readUTF();
		source = dis.readUTF();
		target = dis.readUTF();
		language = dis.readUTF();
		tag = dis.readUTF();
		count = dis.readInt();
		rank = dis.readInt();
		dis.close();
	}
	
	public String key;
	public String value;
	public String source;
	public String target;
	public String language;
	public String tag;
	public int count;
	public int rank = 0;
	public int flags;
}
