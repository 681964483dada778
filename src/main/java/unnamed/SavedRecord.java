/*
 * Holds one vocabulary word and converts its progress state to and from bytes. toBytes writes
 * name, offset, score, bookmarked, attempts and note in that order with DataOutputStream.
 * fromBytes reads them back in the same order, so both methods must change together. A null note
 * is stored as the text "null" and read back as null, so a note whose text really is "null" also
 * returns as null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SavedRecord
{
	public String getName() { return this.name; }
	/**
	 * recordId has its own setter because neither toBytes nor fromBytes reads or writes it.
	 */
	public int getRecordId() { return this.recordId; }
	public void setRecordId(int recordId) { this.recordId = recordId; }
	public int getPosition() { return this.position; }
	public String getPartOfSpeech() { return this.partOfSpeech; }
	public String getDefinition() { return this.definition; }
	public String getSynonym() { return this.synonym; }
	public String getAntonym() { return this.antonym; }
	public String getExample() { return this.example; }
	public String getMnemonic() { return this.mnemonic; }
	public String getNote() { return note; }
	public int getScore() { return score; }
	public long getOffset() { return offset; }
	public boolean isBookmarked() { return bookmarked; }
	public void setBookmarked(boolean isBookmarked) { this.bookmarked = isBookmarked; }
	public int getAttempts() { return attempts; }
	
	/**
	 * name must be non-null, or writeUTF throws NullPointerException. A string longer than
	 * writeUTF's 65535-byte limit throws UTFDataFormatException.
	 */
	public byte[] toBytes() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		dos.writeUTF(name);
		dos.writeLong(offset);
		dos.writeInt(score);
		dos.writeBoolean(bookmarked);
		dos.writeInt(attempts);
		if(note == null) dos.writeUTF("null");
		else dos.writeUTF(note);
		dos.close();
		return bos.toByteArray();
	}
	
	/**
	 * Only the fields written by toBytes are overwritten. The word's text fields, recordId, position and the
	 * other unpersisted fields keep their current values.
	 */
	public void fromBytes(byte[] data) throws IOException {
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bis);
		// Throws EOFException if data ends before all six fields are read. Fields already read
		// keep their new values.
		name = dis.readUTF();
		offset = dis.readLong();
		score = dis.readInt();
		bookmarked = dis.readBoolean();
		attempts = dis.readInt();
		note = dis.readUTF();
		// compareTo returns 0 only for an exact match, which undoes the placeholder written by
		// toBytes.
		if(note.compareTo("null") == 0)
			note = null;
		dis.close();
	}
	
	public String name;
	
	public int score;
	
	public long offset;
	
	public int attempts;

	// Not persisted by toBytes(), except note
	public String partOfSpeech;
	public String definition;
	public int recordId;
	public int position;
	public String synonym;
	public String example;
	public String mnemonic;
	public String antonym;
	public String note = null;
	
	// Whether the word is "bookmarked" or not
	public boolean bookmarked = false;
}
