/*
 * Keeps a bounded in-memory list of word entries, writes each new entry to the SerialWordList
 * record store, and fills an entry's dictionary fields on demand from a bundled word-list
 * resource. addEntries must run first, so that an entry has the record id that selects its
 * resource file. getEntry then reads the line at the entry's byte offset.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class WordListStore {

    public Vector entries;
    /**
     * When the list holds exactly this many entries, the next addEntries clears it before adding.
     */
    public int capacity = 10;

    public WordListStore() {
        entries = new Vector();
    }

    /**
     * With load false, returns the stored entry unchanged; with load true, parses its line and
     * writes the seven fields into that same object.
     */
    public final SavedRecord getEntry(int index, boolean load) {
        SavedRecord entry = (SavedRecord) entries.elementAt(index);

        if (!load) {
            return entry;
        }

        // recordId holds the record id set in addEntries. For example, record id 450 reads
        // /dict/wordlist2.txt starting at byte offset.
        int listResId = entry.recordId / 200;
        InputStream stream = getClass().getResourceAsStream("/dict/wordlist" + listResId + ".txt");

        String newline = "\n";
        byte[] buffer = new byte[1024];

        try {
            WordListReader.skipFully(stream, entry.offset);
            WordListReader.fill(stream, buffer);
            stream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        String entryStr = new String(buffer);
        // Keeps the text up to the first newline; if the buffer has no newline, indexOf returns -1
        // and substring throws.
        entryStr = entryStr.substring(0, entryStr.indexOf(newline, 0));

        int len;
        String splitter = "/";

        // Each field ends at the next "/", and the remainder is kept for the following field; the
        // mnemonic must also end with "/".
        len = entryStr.indexOf(splitter);
        entry.name = entryStr.substring(0, len);
        entryStr = entryStr.substring(len + 1);

        len = entryStr.indexOf(splitter);
        entry.partOfSpeech = entryStr.substring(0, len);
        entryStr = entryStr.substring(len + 1);

        len = entryStr.indexOf(splitter);
        entry.definition = entryStr.substring(0, len);
        entryStr = entryStr.substring(len + 1);

        len = entryStr.indexOf(splitter);
        entry.synonym = entryStr.substring(0, len);
        entryStr = entryStr.substring(len + 1);

        len = entryStr.indexOf(splitter);
        entry.antonym = entryStr.substring(0, len);
        entryStr = entryStr.substring(len + 1);

        len = entryStr.indexOf(splitter);
        entry.example = entryStr.substring(0, len);
        entryStr = entryStr.substring(len + 1);

        len = entryStr.indexOf(splitter);
        entry.mnemonic = entryStr.substring(0, len);

        return entry;
    }

    public final void addEntries(String[] words, long[] offsets) {
        if (capacity == entries.size()) {
            entries.removeAllElements();
        }

        // Only the entries added by this call, from prevSize on, are written to the store.
        int prevSize = entries.size();

        for (int i = 0; i < words.length; i++) {
            // Null words are skipped, so offsets[i] pairs with words[i] by index and not by
            // position in entries.
            if (words[i] != null) {
                SavedRecord entry = new SavedRecord();
                entry.name = words[i];
                entry.offset = offsets[i];
                entries.addElement(entry);
            }
        }

        RecordStore store = null;

        try {
            store = RecordStore.openRecordStore("SerialWordList", true);

            for (int i = prevSize; i < entries.size(); i++) {
                SavedRecord entry = (SavedRecord) entries.elementAt(i);
                byte[] data = entry.toBytes();
                int recordId = store.addRecord(data, 0, data.length);
                // The record id returned by addRecord becomes both recordId and position. Later
                // loads use it to choose the word-list file.
                entry.recordId = recordId;
                entry.position = recordId;
                entries.setElementAt(entry, i);
            }

            // On a record store error, the entries stay in memory. Any entry not yet stored keeps
            // its default recordId and position.

        } catch (RecordStoreException ex) {
        } catch (IOException ex) {
        } finally {
            // closeStore is called on every path, with store still null if opening failed.
            Widget.closeStore(store);
        }
    }
}
