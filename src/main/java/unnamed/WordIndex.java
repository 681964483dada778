/*
 * Looks up words by prefix in a per-letter binary index resource and keeps the hits in three
 * parallel vectors: words, byte offsets and numeric codes. search loads and filters the index;
 * getEntry then takes one position in those vectors, reads that word's line from a dictionary text
 * resource and splits it into a record, merged with any stored record for the same code, so it
 * relies on a preceding search.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class WordIndex
{
	public Vector matches;
	private Vector offsets;
	private Vector codes;

	private String word;
	private short filter;

	public WordIndex()
	{
		matches = new Vector();
		offsets = new Vector();
		codes = new Vector();

		word = null;
	}

	public final boolean search(String find, short filter)
	{
		this.filter = filter;
		word = find;

		InputStream in;

		// The index file is picked by the lowercased first letter; an empty find throws
		// StringIndexOutOfBoundsException, and a missing resource leaves in null.
		String filename = "/index/" + word.toLowerCase().charAt(0) + ".dat";

		// First get file size
		in = getClass().getResourceAsStream( filename );

		boolean eof = false;
		int size = 0;
		int read = 0;
		byte[] data = new byte[4096];

		// This first pass only counts bytes, so the second pass can fill an array of exactly that
		// size.
		while (eof == false)
		{
			try {
				read = in.read(data);

				if (read == -1)
				{
					eof = true;
					in.close();
				}
				else
					size += read;
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}

		// now read file into memory
		in = getClass().getResourceAsStream( filename );

		data = new byte[size];

		try {
			WordListReader.fill(in, data);
			in.close();
			parseIndex( data, find );
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		if ( matches.size() == 0 )
			return false;
		else
			return true;
	}

	private void parseIndex( byte[] data, String match ) throws IOException
	{
		ByteArrayInputStream stream = new ByteArrayInputStream( data );
		DataInputStream in = new DataInputStream( stream );

		matches.removeAllElements();
		offsets.removeAllElements();
		codes.removeAllElements();

		String current = "";

		// Records are a UTF word, a long offset and an int code, read until one whose word is
		// "null" in any case; that sentinel is read but never matched. A stream ending sooner
		// throws EOFException, caught in search with the matches so far kept.
		while ( current.toLowerCase().compareTo("null") != 0 )
		{
			current = in.readUTF();
			long offset = in.readLong();
			// Any filter other than 18, 19 or 20 leaves all three vectors empty.
			int code = in.readInt();

			// 18: every match
			if ( filter == 18 )
			{
				// Prefix matching ignores case; the vectors grow together, so index i names the
				// same word in each.
				if ( current.toLowerCase().compareTo("null") != 0 && current.toLowerCase().startsWith( match.toLowerCase() ) )
				{
					matches.addElement(current);
					offsets.addElement(new Long( offset ));
					codes.addElement( new Integer(code) );
				}
			}
			// 19: only words that are in the store
			else if ( filter == 19 )
			{
				if ( Widget.hasWordEntry( code ) && current.toLowerCase().compareTo("null") != 0 && current.toLowerCase().startsWith( match.toLowerCase() ) )
				{
					matches.addElement(current);
					offsets.addElement(new Long( offset ));
					codes.addElement( new Integer(code) );
				}
			}
			// 20: stored words with a score of zero
			else if ( filter == 20 )
			{
				if ( Widget.hasWordEntry( code ) && current.toLowerCase().compareTo("null") != 0 && current.toLowerCase().startsWith( match.toLowerCase() ) )
				{
					SavedRecord stored = Widget.loadWordEntry( code );

					if ( stored.score == 0 )
					{
						matches.addElement(current);
						offsets.addElement(new Long( offset ));
						codes.addElement( new Integer(code) );
					}
				}
			}
		}
	}

	public final SavedRecord getEntry( int position )
	{
		SavedRecord entry = null;
		// Stays -1 unless a stored record exists for this code.
		int recordId = -1;
		// See if this word already exists in records store
		int code = ((Integer)codes.elementAt( position )).intValue();

		if ( Widget.hasWordEntry( code ) )
		{
			// If so load it
			entry = Widget.loadWordEntry( code );
			recordId = entry.recordId;
		}

		// Read the word's line from its dictionary file
		int num = code / 200;
		// Codes are grouped 200 per file: code 457 gives 457 / 200 = 2, so wordlist2.txt.
		InputStream in = getClass().getResourceAsStream("/dict/wordlist" + num + ".txt" );
		long offset = ((Long)offsets.elementAt(position)).longValue();

		String newline = "\n";
		String text = null;
		String line = null;
		byte buffer[] = new byte[1024];

		try {
			WordListReader.skipFully( in, offset );
			// Only 1024 bytes past the offset are read, so the line and its newline must fit in
			// them or indexOf returns -1 and substring throws.
			WordListReader.fill( in, buffer );
			in.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		text = new String( buffer );

		int loc = text.indexOf( newline, 0 );

		line = text.substring( 0, loc );

		if ( entry == null )
			entry = new SavedRecord();

		// Split it up...
		String separator = "/";

		// The line holds seven slash-terminated fields in the order assigned below; a missing
		// slash makes substring throw. A stored record gets these text fields overwritten.
		loc = line.indexOf( separator );
		entry.name = line.substring( 0, loc );
		line = line.substring( loc + 1 );

		loc = line.indexOf( separator );
		entry.partOfSpeech = line.substring( 0, loc );
		line = line.substring( loc + 1 );

		loc = line.indexOf( separator );
		entry.definition = line.substring( 0, loc );
		line = line.substring( loc + 1 );

		loc = line.indexOf( separator );
		entry.synonym = line.substring( 0, loc );
		line = line.substring( loc + 1 );

		loc = line.indexOf( separator );
		entry.antonym = line.substring( 0, loc );
		line = line.substring( loc + 1 );

		loc = line.indexOf( separator );
		entry.example = line.substring( 0, loc );
		line = line.substring( loc + 1 );

		loc = line.indexOf( separator );
		entry.mnemonic = line.substring( 0, loc );
		entry.offset = offset;
		entry.recordId = recordId;
		// Receives the word's code, not the vector index passed in.
		entry.position = code;

		return entry;
	}
}
