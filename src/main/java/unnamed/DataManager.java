/*
 * Keeps one page each of words, questions, bookmarks and search matches, plus the shared Settings,
 * and moves them between memory, bundled text resources and RMS record stores. Word and question
 * pages are first requested from Widget. Only when that fails are lines read from the /dict and
 * /questions resources through WordListReader, resuming at offsets kept in Statistics. Newly read
 * questions are added to a record store for their question type, and saveQuestions later rewrites
 * those records by id, counting from the page start held in Settings. Bookmarks and settings each
 * have a store of their own. loadSettings ends by calling setListCount, which sets the capacity of
 * the word, question and bookmark lists.
 */
package unnamed;

import com.m.mobisys.apps.Vocabol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class DataManager {
    /**
     * Page of word entries; getCount reports its size for owner types 5 and 7.
     */
    WordListStore wordList = null;
    /**
     * Page of questions; getCount reports its size for owner types 6, 12, 13 and 14.
     */
    QuestionList questionList = null;
    /**
     * Wrapper whose settings field is the one Settings object that every getter and setter here
     * reads or changes.
     */
    SettingsStore settings = null;
    BookmarkList bookmarks = null;
    /**
     * Search state; its matches vector backs getMatch and getCount for owner type 17.
     */
    WordIndex wordIndex = null;

    /**
     * Uses Widget.loadWordEntries first. The dictionary files are read only when it returns false.
     */
    public boolean loadWords(int start) {
        // Widget fills wordList.entries up to its capacity, starting from start; a true result
        // skips the file read entirely.
        boolean loaded = Widget.loadWordEntries(wordList.entries, wordList.capacity, start);
        if (!loaded) {
            int count;
            // Top up a partly filled list. For example, a list count of 20 with 5 entries held
            // reads 15.
            if (wordList.entries.size() > 0 && wordList.entries.size() < settings.settings.getListCount())
                count = settings.settings.getListCount() - wordList.entries.size();
            else
                count = settings.settings.getListCount();
            // Picks the dictionary file from the next entry id, 200 ids per file. For example, id
            // 450 gives list 2, so wordlist2.txt is read and 3 is passed on as the file to
            // continue in.
            int list = Widget.nextWordEntryId() / 200;
            String words[] = new String[count];
            long offsets[] = new long[count];
            // The saved resume offset goes in and is replaced by the returned one, so the next
            // call starts after the last line read; offsets receives the start of each line.
            Statistics.wordListOffset = WordListReader.readIndexedLines(count, words, "/dict/wordlist" + list + ".txt", Statistics.wordListOffset, list + 1, offsets);
            // An empty first slot means the files yielded no lines, so false is returned and
            // nothing is added.
            if (words[0] == null)
                loaded = false;
            else {
                wordList.addEntries(words, offsets);
                loaded = true;
            }
        }
        return loaded;
    }

    /**
     * Only 10, 20, 30, 50 and 100 change listCountLevel, to levels 1 through 5. Capacity and both
     * list capacities take count for any value.
     */
    public void setListCount(int count) {
        if (count == 10)
            settings.settings.listCountLevel = 1;
        else if (count == 20)
            settings.settings.listCountLevel = 2;
        else if (count == 30)
            settings.settings.listCountLevel = 3;
        else if (count == 50)
            settings.settings.listCountLevel = 4;
        else if (count == 100)
            settings.settings.listCountLevel = 5;
        wordList.capacity = count;
        questionList.capacity = count;
        bookmarks.capacity = count;
    }

    public SavedRecord getEntry(int index, boolean load) {
        return wordList.getEntry(index, load);
    }

    /**
     * Maps an owner type to the size of the list that type shows; any type not listed below gets
     * the default.
     */
    public int getCount(int ownerType) {
        // Default used for every owner type not named in the branches below.
        int count = 10;
        if (ownerType == 7 || ownerType == 5)
            count = wordList.entries.size();
        else if (ownerType == 6 || ownerType == 13 || ownerType == 12 || ownerType == 14)
            count = questionList.questions.size();
        else if (ownerType == 15)
            count = bookmarks.bookmarks.size();
        else if (ownerType == 17)
            count = wordIndex.matches.size();
        return count;
    }

    public int getWordPageStart() {
        return settings.settings.wordPageStart;
    }

    /**
     * Only hands the entry to Widget.saveWordEntry; wordList is not changed by this method.
     */
    public void addWord(SavedRecord word) {
        Widget.saveWordEntry(word);
    }

    public void setWordPageStart(int start) {
        settings.settings.wordPageStart = start;
    }

    public Settings getOptions() {
        return settings.settings;
    }

    public UserRecord getQuestion(int index) {
        // The index must be below questions.size(), or Vector.elementAt throws
        // ArrayIndexOutOfBoundsException.
        return (UserRecord) questionList.questions.elementAt(index);
    }

    /**
     * type 12, 13 or 14 selects the antonym, analogy or SC file. Each type has its own saved
     * resume offset in Statistics.
     */
    public boolean loadQuestions(int start, short type) {
        boolean loaded = Widget.loadQuestions(questionList.questions, questionList.capacity, start, type);
        // file and offset stay at their initial values for any type other than 12, 13 or 14.
        String file = null;
        long offset = 0L;
        if (type == 12)
            file = "/questions/antonym.txt";
        else if (type == 13)
            file = "/questions/analogy.txt";
        else if (type == 14)
            file = "/questions/SC.txt";
        if (!loaded) {
            int count;
            // Same top-up rule as loadWords: with a list count of 20 and 8 questions held, 12
            // lines are read.
            if (questionList.questions.size() > 0 && questionList.questions.size() < settings.settings.getListCount())
                count = settings.settings.getListCount() - questionList.questions.size();
            else
                count = settings.settings.getListCount();
            String lines[] = new String[count];
            if (type == 12)
                offset = Statistics.antonymOffset;
            else if (type == 13)
                offset = Statistics.analogyOffset;
            else if (type == 14)
                offset = Statistics.sentenceOffset;
            // nextList 0 keeps the read inside this one file and stops readLines from resetting
            // the word-list offset.
            long next = WordListReader.readLines(Vocabol.instance.getClass().getResourceAsStream(file), count, lines, offset, 0);
            if (type == 12)
                Statistics.antonymOffset = next;
            else if (type == 13)
                Statistics.analogyOffset = next;
            else if (type == 14)
                Statistics.sentenceOffset = next;
            if (lines[0] == null)
                loaded = false;
            else {
                String separator = "/";
                // A list already holding a full page is emptied, so the new batch replaces it
                // rather than growing past it.
                if (questionList.capacity == questionList.questions.size())
                    questionList.questions.removeAllElements();
                // first marks the first new question, so only this batch is written to the record
                // store below.
                int first = questionList.questions.size();
                // each line holds six '/'-terminated text fields followed by the answer number
                for (int i = 0; i < lines.length; i++) {
                    // Slots past the end of the file stay null and are skipped.
                    if (lines[i] != null) {
                        UserRecord record = new UserRecord();
                        String line = lines[i];
                        // Each indexOf finds the next '/', and the text before it becomes a field.
                        // A line with fewer separators gives -1, and substring then throws.
                        int end = line.indexOf(separator);
                        record.question = line.substring(0, end);
                        line = line.substring(end + 1);
                        end = line.indexOf(separator);
                        record.choiceA = line.substring(0, end);
                        line = line.substring(end + 1);
                        end = line.indexOf(separator);
                        record.choiceB = line.substring(0, end);
                        line = line.substring(end + 1);
                        end = line.indexOf(separator);
                        record.choiceC = line.substring(0, end);
                        line = line.substring(end + 1);
                        end = line.indexOf(separator);
                        record.choiceD = line.substring(0, end);
                        line = line.substring(end + 1);
                        end = line.indexOf(separator);
                        record.answerText = line.substring(0, end);
                        line = line.substring(end + 1);
                        // The answer is the text before the seventh '/', trimmed and then parsed;
                        // for example, a tail of " 2 /" gives 2. Text that is not a number makes
                        // parseInt throw NumberFormatException, which is not caught here.
                        record.answer = Integer.parseInt(line.substring(0, line.indexOf(separator)).trim());
                        questionList.questions.addElement(record);
                    }
                }
                RecordStore store = null;
                try {
                    // Opens the store for the type, creating it if absent, so the first load of a
                    // type also creates its store.
                    if (type == 12)
                        store = RecordStore.openRecordStore("AntonymQ", true);
                    else if (type == 13)
                        store = RecordStore.openRecordStore("AnalogyQ", true);
                    else if (type == 14)
                        store = RecordStore.openRecordStore("SCQ", true);
                    for (int i = first; i < questionList.questions.size(); i++) {
                        UserRecord question = (UserRecord) questionList.questions.elementAt(i);
                        byte data[] = question.toBytes();
                        // addRecord returns the new record's id, which is kept on the question.
                        question.recordId = store.addRecord(data, 0, data.length);
                    }
                } catch (RecordStoreException e) {
                } catch (IOException e) {
                } finally {
                    // Runs on every path, including when opening failed and store is still null.
                    Widget.closeStore(store);
                }
                // Set after the store block, so it is true whether or not the records were
                // written.
                loaded = true;
            }
        }
        return loaded;
    }

    public int getQuestionPageStart(int type) {
        // Types other than 12, 13 and 14 get 1.
        int start = 1;
        if (type == 12)
            start = settings.settings.antonymPageStart;
        else if (type == 13)
            start = settings.settings.analogyPageStart;
        else if (type == 14)
            start = settings.settings.sentencePageStart;
        return start;
    }

    public void setQuestionPageStart(int start, int type) {
        // Any other type is ignored.
        if (type == 12)
            settings.settings.antonymPageStart = start;
        else if (type == 13)
            settings.settings.analogyPageStart = start;
        else if (type == 14)
            settings.settings.sentencePageStart = start;
    }

    /**
     * Question i is matched to record id start + i, so the stored records must be consecutive from
     * that id. For example, with start 5 the third question is record 7.
     */
    public void saveQuestions(short type, boolean clear) {
        // The first record compared is the page start for this type; each later question uses the
        // next id.
        int recordId = getQuestionPageStart(type);
        // clear resets every selection before comparing, so any stored selection that differs is
        // rewritten.
        if (clear) {
            for (int i = 0; i < questionList.questions.size(); i++) {
                UserRecord question = (UserRecord) questionList.questions.elementAt(i);
                question.selected = 0;
            }
        }
        RecordStore store = null;
        try {
            // Opened without create, so a type whose store was never made ends in the
            // RecordStoreException branch.
            if (type == 12)
                store = RecordStore.openRecordStore("AntonymQ", false);
            else if (type == 13)
                store = RecordStore.openRecordStore("AnalogyQ", false);
            else if (type == 14)
                store = RecordStore.openRecordStore("SCQ", false);
            // rewrite only the records whose selection differs from the stored one
            for (int i = 0; i < questionList.questions.size(); i++) {
                UserRecord question = (UserRecord) questionList.questions.elementAt(i);
                UserRecord stored = new UserRecord();
                // Loads the stored copy only to compare its selection with the in-memory one.
                stored.fromBytes(store.getRecord(recordId));
                if (question.selected != stored.selected) {
                    byte data[] = question.toBytes();
                    store.setRecord(recordId, data, 0, data.length);
                }
                recordId++;
            }
        } catch (RecordStoreException e) {
            // An exception ends the loop, so questions after the failing one are not compared or
            // written.
            System.out.println(e.toString());
        } catch (IOException e) {
            System.out.println(e.toString());
        } finally {
            Widget.closeStore(store);
        }
    }

    public int getListCount() {
        return settings.settings.getListCount();
    }

    public int getBookmarkCount() {
        return bookmarks.bookmarks.size();
    }

    /**
     * Record layout is int wordId, int position, then long offset, 16 bytes in all. The in-memory
     * bookmark list is not touched.
     */
    public void saveBookmark(WordLoader bookmark) {
        RecordStore store = null;
        try {
            // Creates the store on first use; each call adds one new record.
            store = RecordStore.openRecordStore("BookmarkWord", true);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(bookmark.wordId);
            out.writeInt(bookmark.position);
            out.writeLong(bookmark.offset);
            out.close();
            byte data[] = bytes.toByteArray();
            store.addRecord(data, 0, data.length);
        } catch (RecordStoreException e) {
        } catch (IOException e) {
        } finally {
            Widget.closeStore(store);
        }
    }

    public WordLoader getBookmark(int index) {
        return (WordLoader) bookmarks.bookmarks.elementAt(index);
    }

    public void removeBookmark(int index) {
        // The bookmark is fetched before it is removed so that its recordId is still available for
        // the store delete.
        WordLoader bookmark = (WordLoader) bookmarks.bookmarks.elementAt(index);
        // Removed from memory first, so a failed delete below still leaves it out of the list.
        bookmarks.bookmarks.removeElementAt(index);
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore("BookmarkWord", true);
            store.deleteRecord(bookmark.recordId);
        } catch (RecordStoreException e) {
        } finally {
            Widget.closeStore(store);
        }
    }

    public int getBookmarkPageStart() {
        return settings.settings.bookmarkPageStart;
    }

    public boolean loadBookmarks(int start) {
        // Fills the bookmark list up to its capacity, starting from start, through Widget.
        return Widget.loadBookmarks(bookmarks.bookmarks, bookmarks.capacity, start);
    }

    public void setBookmarkPageStart(int start) {
        settings.settings.bookmarkPageStart = start;
    }

    public boolean containsEntry(String word, short filter) {
        // The answer comes from wordIndex.search. getMatch and getCount(17) read
        // wordIndex.matches.
        return wordIndex.search(word, filter);
    }

    public String getMatch(int index) {
        return (String) wordIndex.matches.elementAt(index);
    }

    public SavedRecord getWordAt(int index) {
        return wordIndex.getEntry(index);
    }

    /**
     * Creates the five holders only; list capacities are set later by setListCount, which
     * loadSettings calls.
     */
    public DataManager(AppContext context) {
        wordList = new WordListStore();
        questionList = new QuestionList();
        settings = new SettingsStore();
        bookmarks = new BookmarkList();
        wordIndex = new WordIndex();
    }

    public void saveSettings() {
        // bookmarkPageStart is forced to 1 before every save.
        settings.settings.bookmarkPageStart = 1;
        Settings options = settings.settings;
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore("Settings", true);
            // A next record id above 1 means a record was already added, so record 1 is
            // overwritten. In a fresh store the added record gets id 1, which loadSettings reads.
            if (store.getNextRecordID() > 1) {
                // loadSettings reads record 1 field by field in a fixed order, so toBytes must
                // write that same order.
                byte data[] = options.toBytes();
                store.setRecord(1, data, 0, data.length);
            } else {
                byte data[] = options.toBytes();
                store.addRecord(data, 0, data.length);
            }
        } catch (RecordStoreException e) {
            System.out.println(e.toString());
        } catch (IOException e) {
            System.out.println(e.toString());
        } finally {
            Widget.closeStore(store);
        }
    }

    public void loadSettings() {
        // Without a store the Settings keep their current values.
        if (Widget.recordStoreExists("Settings")) {
            Settings options = settings.settings;
            RecordStore store = null;
            try {
                store = RecordStore.openRecordStore("Settings", false);
                if (store.getNextRecordID() > 1) {
                    // Layout read: six ints, one short, then seven booleans, in this exact order.
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                    options.wordPageStart = in.readInt();
                    options.weightB = in.readInt();
                    options.antonymPageStart = in.readInt();
                    options.analogyPageStart = in.readInt();
                    options.sentencePageStart = in.readInt();
                    options.bookmarkPageStart = in.readInt();
                    // The level that getListCount turns into the page size.
                    options.listCountLevel = in.readShort();
                    options.soundEnabled = in.readBoolean();
                    options.definitionShown = in.readBoolean();
                    options.synonymShown = in.readBoolean();
                    options.antonymShown = in.readBoolean();
                    options.exampleShown = in.readBoolean();
                    options.mnemonicShown = in.readBoolean();
                    options.readCountShown = in.readBoolean();
                    in.close();
                }
            } catch (RecordStoreException e) {
                System.out.println(e.toString());
            } catch (IOException e) {
                System.out.println(e.toString());
            } finally {
                Widget.closeStore(store);
            }
        }
        // Runs even when no settings store exists, so capacity and list capacities always follow
        // getListCount.
        setListCount(settings.settings.getListCount());
    }
}
