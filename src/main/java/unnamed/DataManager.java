package unnamed;

import com.m.mobisys.apps.Vocabol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Holds the five in-memory stores and moves them to and from record stores and bundled text files.
 */
public class DataManager {
    WordListStore wordList = null;
    QuestionList questionList = null;
    SettingsStore settings = null;
    BookmarkList bookmarks = null;
    WordIndex categories = null;

    /**
     * Uses Widget.loadWordEntries first. The dictionary files are read only when it returns false.
     */
    public boolean loadWords(int i) {
        boolean flag = false;
        flag = Widget.loadWordEntries(wordList.entries, wordList.capacity, i);
        if (!flag) {
            int j;
            // Top up a partly filled list. For example, a delay of 20 with 5 entries held reads
            // 15.
            if (wordList.entries.size() > 0 && wordList.entries.size() < settings.settings.getDelay())
                j = settings.settings.getDelay() - wordList.entries.size();
            else
                j = settings.settings.getDelay();
            // Picks the file by word count. For example, 450 words gives wordlist2.txt, and
            // chaining continues from 3.
            int k = Widget.nextWordEntryId() / 200;
            String as[] = new String[j];
            long al[] = new long[j];
            long l = Statistics.statisticA;
            Statistics.statisticA = WordListReader.readIndexedLines(j, as, new StringBuffer().append("/dict/wordlist").append(k).append(".txt").toString(), l, k + 1, al);
            // An empty first slot means nothing was read, so the list is left unchanged.
            if (as[0] == null)
                flag = false;
            else {
                wordList.addEntries(as, al);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Only 10, 20, 30, 50 and 100 change difficulty, to levels 1 through 5. Capacity and both list
     * levels take i for any value.
     */
    public void setDifficulty(int i) {
        if (i == 10)
            settings.settings.difficulty = 1;
        else if (i == 20)
            settings.settings.difficulty = 2;
        else if (i == 30)
            settings.settings.difficulty = 3;
        else if (i == 50)
            settings.settings.difficulty = 4;
        else if (i == 100)
            settings.settings.difficulty = 5;
        wordList.capacity = i;
        questionList.level = i;
        bookmarks.level = i;
    }

    public SavedRecord getEntry(int i, boolean flag) {
        return wordList.getEntry(i, flag);
    }

    /**
     * Any code not listed yields 10.
     */
    public int getCount(int i) {
        int j = 10;
        if (i == 7 || i == 5)
            j = wordList.entries.size();
        else if (i == 6 || i == 13 || i == 12 || i == 14)
            j = questionList.questions.size();
        else if (i == 15)
            j = bookmarks.bookmarks.size();
        else if (i == 17)
            j = categories.matches.size();
        return j;
    }

    public int getScore() {
        return settings.settings.weightA;
    }

    public void addWord(SavedRecord wordrecord) {
        Widget.saveWordEntry(wordrecord);
    }

    public void setScore(int i) {
        settings.settings.weightA = i;
    }

    public Settings getOptions() {
        return settings.settings;
    }

    public UserRecord getQuestion(int i) {
        return (UserRecord) questionList.questions.elementAt(i);
    }

    /**
     * word0 12, 13 or 14 selects the antonym, analogy or SC file. Each type has its own saved
     * resume offset in Statistics.
     */
    public boolean loadQuestions(int i, short word0) {
        boolean flag = false;
        flag = Widget.loadQuestions(questionList.questions, questionList.level, i, word0);
        String s = null;
        long l = 0L;
        if (word0 == 12)
            s = "/questions/antonym.txt";
        else if (word0 == 13)
            s = "/questions/analogy.txt";
        else if (word0 == 14)
            s = "/questions/SC.txt";
        if (!flag) {
            int j;
            if (questionList.questions.size() > 0 && questionList.questions.size() < settings.settings.getDelay())
                j = settings.settings.getDelay() - questionList.questions.size();
            else
                j = settings.settings.getDelay();
            String as[] = new String[j];
            if (word0 == 12)
                l = Statistics.statisticB;
            else if (word0 == 13)
                l = Statistics.statisticC;
            else if (word0 == 14)
                l = Statistics.statisticD;
            // Passing 0 as the last argument stops reading from chaining on to the word-list
            // files.
            long l1 = WordListReader.readLines(Vocabol.instance.getClass().getResourceAsStream(s), j, as, l, 0);
            if (word0 == 12)
                Statistics.statisticB = l1;
            else if (word0 == 13)
                Statistics.statisticC = l1;
            else if (word0 == 14)
                Statistics.statisticD = l1;
            if (as[0] == null)
                flag = false;
            else {
                String s1 = "/";
                // A list already holding a full level is emptied, so the new batch replaces it
                // rather than growing past it.
                if (questionList.level == questionList.questions.size())
                    questionList.questions.removeAllElements();
                // k marks the first new question, so only this batch is written to the record
                // store below.
                int k = questionList.questions.size();
                // each line holds six '/'-terminated text fields followed by the answer number
                for (int m = 0; m < as.length; m++) {
                    if (as[m] != null) {
                        UserRecord userrecord = new UserRecord();
                        String s2 = as[m];
                        int n1 = s2.indexOf(s1);
                        userrecord.key = s2.substring(0, n1);
                        String s3 = s2.substring(n1 + 1);
                        int n2 = s3.indexOf(s1);
                        userrecord.value = s3.substring(0, n2);
                        String s4 = s3.substring(n2 + 1);
                        int n3 = s4.indexOf(s1);
                        userrecord.source = s4.substring(0, n3);
                        String s5 = s4.substring(n3 + 1);
                        int n4 = s5.indexOf(s1);
                        userrecord.target = s5.substring(0, n4);
                        String s6 = s5.substring(n4 + 1);
                        int n5 = s6.indexOf(s1);
                        userrecord.language = s6.substring(0, n5);
                        String s7 = s6.substring(n5 + 1);
                        int n6 = s7.indexOf(s1);
                        userrecord.tag = s7.substring(0, n6);
                        String s8 = s7.substring(n6 + 1);
                        // The answer field is trimmed and must also end with '/'. For example,
                        // "q/a/b/c/d/e/3/" gives 3.
                        userrecord.count = Integer.parseInt(s8.substring(0, s8.indexOf(s1)).trim());
                        questionList.questions.addElement(userrecord);
                    }
                }
                Vector vector = questionList.questions;
                RecordStore recordstore = null;
                try {
                    if (word0 == 12)
                        recordstore = RecordStore.openRecordStore("AntonymQ", true);
                    else if (word0 == 13)
                        recordstore = RecordStore.openRecordStore("AnalogyQ", true);
                    else if (word0 == 14)
                        recordstore = RecordStore.openRecordStore("SCQ", true);
                    for (int m = k; m < vector.size(); m++) {
                        UserRecord userrecord = (UserRecord) vector.elementAt(m);
                        byte abyte0[] = userrecord.toBytes();
                        // Each stored question remembers its record id.
                        userrecord.flags = recordstore.addRecord(abyte0, 0, abyte0.length);
                    }
                } catch (RecordStoreException recordstoreexception) {
                } catch (IOException ioexception) {
                } finally {
                    Widget.closeStore(recordstore);
                }
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Per-type values for codes 12, 13 and 14. Any other code returns 1.
     */
    public int getRecordScore(int i) {
        int j = 1;
        if (i == 12)
            j = settings.settings.weightC;
        else if (i == 13)
            j = settings.settings.weightD;
        else if (i == 14)
            j = settings.settings.weightE;
        return j;
    }

    public void setRecordScore(int i, int j) {
        if (j == 12)
            settings.settings.weightC = i;
        else if (j == 13)
            settings.settings.weightD = i;
        else if (j == 14)
            settings.settings.weightE = i;
    }

    /**
     * Question j is matched to record id i + j, so the stored records must be consecutive from
     * that id. For example, with i=5 the third question is record 7.
     */
    public void saveQuestions(short word0, boolean flag) {
        int i = getRecordScore(word0);
        // flag clears every selection before comparing, so any stored selection that differs is
        // rewritten.
        if (flag) {
            for (int j = 0; j < questionList.questions.size(); j++) {
                UserRecord userrecord = (UserRecord) questionList.questions.elementAt(j);
                userrecord.rank = 0;
            }
        }
        Vector vector = questionList.questions;
        RecordStore recordstore = null;
        try {
            if (word0 == 12)
                recordstore = RecordStore.openRecordStore("AntonymQ", false);
            else if (word0 == 13)
                recordstore = RecordStore.openRecordStore("AnalogyQ", false);
            else if (word0 == 14)
                recordstore = RecordStore.openRecordStore("SCQ", false);
            int k = i;
            // rewrite only the records whose selection differs from the stored one
            for (int j = 0; j < vector.size(); j++) {
                UserRecord userrecord = (UserRecord) vector.elementAt(j);
                UserRecord userrecord1 = new UserRecord();
                userrecord1.fromBytes(recordstore.getRecord(k));
                if (userrecord.rank != userrecord1.rank) {
                    byte abyte0[] = userrecord.toBytes();
                    recordstore.setRecord(k, abyte0, 0, abyte0.length);
                }
                k++;
            }
        } catch (RecordStoreException recordstoreexception) {
            System.out.println(recordstoreexception.toString());
        } catch (IOException ioexception) {
            System.out.println(ioexception.toString());
        } finally {
            Widget.closeStore(recordstore);
        }
    }

    public int getDelay() {
        return settings.settings.getDelay();
    }

    public int getBookmarkCount() {
        return bookmarks.bookmarks.size();
    }

    /**
     * Record layout is int wordIndex, int listIndex, then long offset, 16 bytes in all. The
     * in-memory bookmark list is not touched.
     */
    public void saveBookmark(WordLoader wordloader) {
        RecordStore recordstore = null;
        try {
            recordstore = RecordStore.openRecordStore("BookmarkWord", true);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
            dataoutputstream.writeInt(wordloader.index);
            dataoutputstream.writeInt(wordloader.count);
            dataoutputstream.writeLong(wordloader.offset);
            dataoutputstream.close();
            byte abyte0[] = bytearrayoutputstream.toByteArray();
            recordstore.addRecord(abyte0, 0, abyte0.length);
        } catch (RecordStoreException recordstoreexception) {
        } catch (IOException ioexception) {
        } finally {
            Widget.closeStore(recordstore);
        }
    }

    public WordLoader getBookmark(int i) {
        return (WordLoader) bookmarks.bookmarks.elementAt(i);
    }

    public void removeBookmark(int i) {
        WordLoader wordloader = (WordLoader) bookmarks.bookmarks.elementAt(i);
        // The list entry is removed before the delete. If the delete fails, the record stays while
        // the entry is gone.
        bookmarks.bookmarks.removeElementAt(i);
        RecordStore recordstore = null;
        try {
            recordstore = RecordStore.openRecordStore("BookmarkWord", true);
            recordstore.deleteRecord(wordloader.length);
        } catch (RecordStoreException recordstoreexception) {
        } finally {
            Widget.closeStore(recordstore);
        }
    }

    public int getStreak() {
        return settings.settings.weightF;
    }

    public boolean containsWord(int i) {
        boolean flag = false;
        flag = Widget.loadBookmarks(bookmarks.bookmarks, bookmarks.level, i);
        return flag;
    }

    public void setStreak(int i) {
        settings.settings.weightF = i;
    }

    public boolean containsEntry(String s, short word0) {
        return categories.search(s, word0);
    }

    public String getEntry(int i) {
        return (String) categories.matches.elementAt(i);
    }

    public SavedRecord getWordAt(int i) {
        return categories.getEntry(i);
    }

    public DataManager(AppContext appcontext) {
        wordList = new WordListStore();
        questionList = new QuestionList();
        settings = new SettingsStore();
        bookmarks = new BookmarkList();
        categories = new WordIndex();
    }

    public void saveSettings() {
        // weightF is forced to 1 before every save.
        settings.settings.weightF = 1;
        Settings settings1 = settings.settings;
        RecordStore recordstore = null;
        try {
            recordstore = RecordStore.openRecordStore("Settings", true);
            // Record 1 holds the settings. A fresh store gets it from addRecord, and after that it
            // is overwritten in place.
            if (recordstore.getNextRecordID() > 1) {
                byte abyte0[] = settings1.toBytes();
                recordstore.setRecord(1, abyte0, 0, abyte0.length);
            } else {
                byte abyte1[] = settings1.toBytes();
                recordstore.addRecord(abyte1, 0, abyte1.length);
            }
        } catch (RecordStoreException recordstoreexception) {
            System.out.println(recordstoreexception.toString());
        } catch (IOException ioexception) {
            System.out.println(ioexception.toString());
        } finally {
            Widget.closeStore(recordstore);
        }
    }

    public void loadSettings() {
        if (Widget.recordStoreExists("Settings")) {
            Settings settings1 = settings.settings;
            RecordStore recordstore = null;
            try {
                recordstore = RecordStore.openRecordStore("Settings", false);
                // Read order is six ints, one short, then seven booleans. The written bytes must
                // follow the same order.
                if (recordstore.getNextRecordID() > 1) {
                    byte abyte0[] = recordstore.getRecord(1);
                    ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(abyte0);
                    DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
                    settings1.weightA = datainputstream.readInt();
                    settings1.weightB = datainputstream.readInt();
                    settings1.weightC = datainputstream.readInt();
                    settings1.weightD = datainputstream.readInt();
                    settings1.weightE = datainputstream.readInt();
                    settings1.weightF = datainputstream.readInt();
                    settings1.difficulty = datainputstream.readShort();
                    settings1.soundEnabled = datainputstream.readBoolean();
                    settings1.musicEnabled = datainputstream.readBoolean();
                    settings1.hintsEnabled = datainputstream.readBoolean();
                    settings1.timerEnabled = datainputstream.readBoolean();
                    settings1.animationsEnabled = datainputstream.readBoolean();
                    settings1.scoreEnabled = datainputstream.readBoolean();
                    settings1.vibrationEnabled = datainputstream.readBoolean();
                    datainputstream.close();
                }
            } catch (RecordStoreException recordstoreexception) {
                System.out.println(recordstoreexception.toString());
            } catch (IOException ioexception) {
                System.out.println(ioexception.toString());
            } finally {
                Widget.closeStore(recordstore);
            }
        }
        // Runs even when no settings store exists, so capacity and list levels always follow
        // getDelay.
        setDifficulty(settings.settings.getDelay());
    }
}
