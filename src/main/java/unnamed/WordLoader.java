/*
 * Loads one dictionary entry from a bundled word-list resource. It either builds a fresh entry
 * from the loader's own position and offset, or takes the stored entry for wordId and uses that
 * entry's position and offset. Both paths read up to 1024 bytes from the offset, keep the first
 * line and pass it to parseEntry, which fills seven fields.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class WordLoader {

    public int recordId;
    public int wordId;
    public long offset;
    public int position;

    public final int getWordId() {
        return wordId;
    }

    public final void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setOffset(long offset) {
        this.offset = offset;
    }

    /**
     * When wordId is -1, position and offset pick the file and byte position. Otherwise the
     * stored record's position and offset are used.
     */
    public final SavedRecord loadEntry() {
        SavedRecord entry;

        if (wordId == -1) {
            entry = new SavedRecord();

            // Each resource file covers 200 values. For example, position 450 reads
            // /dict/wordlist2.txt.
            int listResId = position / 200;
            InputStream stream = getClass().getResourceAsStream("/dict/wordlist" + listResId + ".txt");

            String newline = "\n";
            byte[] buffer = new byte[1024];

            try {
                stream.skip(offset);
                stream.read(buffer);
                stream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            // The line is cut at the first newline; if the buffer holds none, indexOf gives -1 and
            // substring throws.
            String strBuffer = new String(buffer);
            String word = strBuffer.substring(0, strBuffer.indexOf(newline, 0));
            parseEntry(word, entry);
        } else {
            // The stored entry's position and offset take the place of this loader's own, and
            // parsing then overwrites that entry's fields in place.
            entry = Widget.loadWordEntry(wordId);
            int listResId = entry.position / 200;
            InputStream stream = getClass().getResourceAsStream("/dict/wordlist" + listResId + ".txt");

            String newline = "\n";
            byte[] buffer = new byte[1024];

            try {
                stream.skip(entry.offset);
                stream.read(buffer);
                stream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            String strBuffer = new String(buffer);
            String word = strBuffer.substring(0, strBuffer.indexOf(newline, 0));
            parseEntry(word, entry);
        }

        return entry;
    }

    // Splits a "/"-separated dictionary line into the entry's fields
    private static void parseEntry(String entryStr, SavedRecord out) {
        String splitter = "/";
        int len;

        // Seven fields are expected, and each one, the mnemonic included, must be followed by "/". A
        // missing separator makes indexOf return -1, and substring then throws.
        len = entryStr.indexOf(splitter);
        out.name = entryStr.substring(0, len);
        // Each step drops the parsed field and its separator, so the next indexOf finds the end of
        // the following field.
        entryStr = entryStr.substring(len + 1);

        len = entryStr.indexOf(splitter);
        out.partOfSpeech = entryStr.substring(0, len);
        entryStr = entryStr.substring(len + 1);

        len = entryStr.indexOf(splitter);
        out.definition = entryStr.substring(0, len);
        entryStr = entryStr.substring(len + 1);

        len = entryStr.indexOf(splitter);
        out.synonym = entryStr.substring(0, len);
        entryStr = entryStr.substring(len + 1);

        len = entryStr.indexOf(splitter);
        out.antonym = entryStr.substring(0, len);
        entryStr = entryStr.substring(len + 1);

        len = entryStr.indexOf(splitter);
        out.example = entryStr.substring(0, len);
        entryStr = entryStr.substring(len + 1);

        len = entryStr.indexOf(splitter);
        out.mnemonic = entryStr.substring(0, len);
    }
}
