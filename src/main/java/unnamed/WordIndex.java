package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Looks words up in per-letter index files and keeps the matches in three parallel vectors that
 * share one position per word, for getEntry to read back.
 */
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

	/**
	 * Fills matches and returns true if at least one index entry fits the prefix and filter. An
	 * empty find throws, because the file name needs its first character.
	 */
	public final boolean search(String find, short action)
	{
		filter = action;
		word = find;

		InputStream in;

		// Each index file covers one initial letter. Upper and lower case share a file, e.g.
		// "Apple" reads "/index/a.dat".
		String filename = "/index/" + word.toLowerCase().charAt(0) + ".dat";

		// First get file size
		in = getClass().getResourceAsStream( filename );

		boolean eof = false;
		int size = 0;
		int read = 0;
		byte[] data = new byte[4096];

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

	/**
	 * Records are a UTF word, a long dictionary offset and an int code. The word "null" in any
	 * case ends the list, and its record is read but never added.
	 */
	private void parseIndex( byte[] data, String match ) throws IOException
	{
		ByteArrayInputStream stream = new ByteArrayInputStream( data );
		DataInputStream in = new DataInputStream( stream );

		// Matches from an earlier search are cleared so the three vectors stay aligned.
		matches.removeAllElements();
		offsets.removeAllElements();
		codes.removeAllElements();

		String current = "";

		while ( current.toLowerCase().compareTo("null") != 0 )
		{
			current = in.readUTF();
			long offset = in.readLong();
			int packoffset = in.readInt();

			// 18: every match
			if ( filter == 18 )
			{
				if ( current.toLowerCase().compareTo("null") != 0 && current.toLowerCase().startsWith( match.toLowerCase() ) )
				{
					matches.addElement(current);
					offsets.addElement(new Long( offset ));
					codes.addElement( new Integer(packoffset) );
				}
			}
			// 19: only words that are in the store
			else if ( filter == 19 )
			{
				if ( Widget.hasWordEntry( packoffset ) && current.toLowerCase().compareTo("null") != 0 && current.toLowerCase().startsWith( match.toLowerCase() ) )
				{
					matches.addElement(current);
					offsets.addElement(new Long( offset ));
					codes.addElement( new Integer(packoffset) );
				}
			}
			// 20: stored words with a score of zero
			else if ( filter == 20 )
			{
				if ( Widget.hasWordEntry( packoffset ) && current.toLowerCase().compareTo("null") != 0 && current.toLowerCase().startsWith( match.toLowerCase() ) )
				{
					SavedRecord sr = Widget.loadWordEntry( packoffset );

					if ( sr.score == 0 )
					{
						matches.addElement(current);
						offsets.addElement(new Long( offset ));
						codes.addElement( new Integer(packoffset) );
					}
				}
			}
		}
	}

	/**
	 * Builds a record for one match, reusing the stored one if the code is saved. Its type stays
	 * -1 otherwise.
	 */
	public final SavedRecord getEntry( int position )
	{
		SavedRecord entry = null;
		int flag = -1;
		// See if this word already exists in records store
		Integer packoffset = (Integer)codes.elementAt( position );
		int code = packoffset.intValue();

		if ( Widget.hasWordEntry( code ) )
		{
			// If so load it
			entry = Widget.loadWordEntry( code );
			flag = entry.type;
		}

		// Read the word's line from its dictionary file
		int num = code / 200;
		InputStream in = getClass().getResourceAsStream("/dict/wordlist" + num + ".txt" );
		Long off = (Long)offsets.elementAt(position);
		long offset = off.longValue();

		String dictwords = new String("\n");
		String cache = null;
		String sr = null;
		// The line must end with a newline within these 1024 bytes. Otherwise indexOf returns -1
		// and substring throws.
		byte buffer[] = new byte[1024];

		try {
			WordListReader.skipFully( in, offset );
			WordListReader.fill( in, buffer );
			in.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		cache = new String( buffer );

		int loc = cache.indexOf( dictwords, 0 );

		sr = cache.substring( 0, loc );

		if ( entry == null )
			entry = new SavedRecord();

		// Split it up...
		String search = "/";

		loc = sr.indexOf( search );
		entry.name = sr.substring( 0, loc );
		sr = sr.substring( loc + 1 );

		loc = sr.indexOf( search );
		entry.dictionary = sr.substring( 0, loc );
		sr = sr.substring( loc + 1 );

		loc = sr.indexOf( search );
		entry.category = sr.substring( 0, loc );
		sr = sr.substring( loc + 1 );

		loc = sr.indexOf( search );
		entry.hint = sr.substring( 0, loc );
		sr = sr.substring( loc + 1 );

		loc = sr.indexOf( search );
		entry.example = sr.substring( 0, loc );
		sr = sr.substring( loc + 1 );

		loc = sr.indexOf( search );
		entry.meaning = sr.substring( 0, loc );
		sr = sr.substring( loc + 1 );

		loc = sr.indexOf( search );
		entry.synonyms = sr.substring( 0, loc );
		// lastUpdated receives the file offset and level receives the code, not their names'
		// meanings.
		entry.lastUpdated = offset;
		entry.type = flag;
		entry.level = code;

		return entry;
	}
}
