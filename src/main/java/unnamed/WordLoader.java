package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class WordLoader {

    public int length;
    public int index;
    public long offset;
    public int count;

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setOffset(long offset) {
        this.offset = offset;
    }

    /**
     * When index is -1, count and offset pick the file and byte position. Otherwise the stored
     * record's level and lastUpdated are used.
     */
    public final SavedRecord loadEntry() {
        SavedRecord entry;

        if (index == -1) {
            entry = new SavedRecord();

            // Each resource file covers 200 values. For example, count 450 reads
            // /dict/wordlist2.txt.
            int listResId = count / 200;
            InputStream stream = getClass().getResourceAsStream("/dict/wordlist" + listResId + ".txt");

            String newline = new String("\n");
            // Only 1024 bytes after the offset are read. The line must end with "\n" inside them,
            // or indexOf returns -1 and substring throws.
            byte[] buffer = new byte[1024];

            try {
                stream.skip(offset);
                stream.read(buffer);
                stream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            // Bytes are decoded with the platform default charset.
            String strBuffer = new String(buffer);
            String word = strBuffer.substring(0, strBuffer.indexOf(newline, 0));
            parseEntry(word, entry);
        } else {
            entry = Widget.loadWordEntry(index);
            int listResId = entry.level / 200;
            InputStream stream = getClass().getResourceAsStream("/dict/wordlist" + listResId + ".txt");

            String newline = new String("\n");
            byte[] buffer = new byte[1024];

            try {
                stream.skip(entry.lastUpdated);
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

        // Seven fields are expected, and each one, synonyms included, must be followed by "/". A
        // missing separator makes indexOf return -1, and substring then throws.
        len = entryStr.indexOf(splitter);
        out.name = entryStr.substring(0, len);
        entryStr = entryStr.substring(len + 1);

        len = entryStr.indexOf(splitter);
        out.dictionary = entryStr.substring(0, len);
        entryStr = entryStr.substring(len + 1);

        len = entryStr.indexOf(splitter);
        out.category = entryStr.substring(0, len);
        entryStr = entryStr.substring(len + 1);

        len = entryStr.indexOf(splitter);
        out.hint = entryStr.substring(0, len);
        entryStr = entryStr.substring(len + 1);

        len = entryStr.indexOf(splitter);
        out.example = entryStr.substring(0, len);
        entryStr = entryStr.substring(len + 1);

        len = entryStr.indexOf(splitter);
        out.meaning = entryStr.substring(0, len);
        entryStr = entryStr.substring(len + 1);

        len = entryStr.indexOf(splitter);
        out.synonyms = entryStr.substring(0, len);
    }
}
