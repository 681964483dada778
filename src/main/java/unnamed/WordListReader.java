package unnamed;

import com.m.mobisys.apps.Vocabol;

import java.io.IOException;
import java.io.InputStream;

public final class WordListReader {

    private static int bufferSize = 4096;

    public WordListReader() {
    }

    /**
     * Reads up to count newline-terminated lines into lines, starting offset characters into the
     * stream. Returns offset plus the characters consumed, so the next call can resume at the first
     * unread line.
     */
    public static long readLines(InputStream in, int count, String lines[], long offset, int nextList) {
        String tail = null;
        byte buffer[] = new byte[bufferSize];
        boolean eof = false;
        int read = 0;
        int found = 0;
        long position = offset;
        String newline = "\n";
        try {
            skipFully(in, offset);
        } catch (IOException e) {
            e.printStackTrace();
        }
        while (!eof) {
            int start = 0;
            try {
                buffer = new byte[bufferSize];
                read = in.read(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (read == -1) {
                eof = true;
                continue;
            }
            String text;
            if (tail == null)
                text = new String(buffer, 0, read);
            else
                text = tail.concat(new String(buffer, 0, read));
            int end;
            while ((end = text.indexOf(newline, start)) >= 0) {
                lines[found] = text.substring(start, end);
                start = end + 1;
                found++;
                if (found == count)
                    break;
            }
            if (found == count) {
                // Only whole consumed lines move the offset. An unterminated tail is not counted
                // here.
                position += start;
                break;
            }
            if (start < text.length()) {
                position += start;
                // Carry the unterminated tail into the next chunk so a line split across two reads
                // is joined.
                tail = text.substring(start, text.length());
                continue;
            }
            position += start;
            tail = null;
        }
        if (found < count && nextList != 0 && nextList <= 18) {
            int missing = count - found;
            String rest[] = new String[count - found];
            String file = "/dict/wordlist" + nextList + ".txt";
            position = readLines(Vocabol.instance.getClass().getResourceAsStream(file), count - found, rest, 0L, nextList + 1);
            for (int i = 0; i < missing; i++) {
                lines[found] = rest[i];
                found++;
            }

        }
        try {
            // Reaching the end of a word list resets the saved word-list offset to zero. A question
            // file (nextList 0) has an offset of its own.
            if (nextList != 0 && in.read() == -1)
                Statistics.wordListOffset = 0L;
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return position;
    }

    /**
     * Same as readLines, but it opens resource file itself. It keeps only the text before the
     * first '/' of each line and records where each line starts.
     */
    public static long readIndexedLines(int count, String words[], String file, long offset, int nextList, long[] offsets) {
        InputStream in = Vocabol.instance.getClass().getResourceAsStream(file);
        String tail = null;
        byte buffer[] = new byte[bufferSize];
        boolean eof = false;
        int read = 0;
        int found = 0;
        long position = offset;
        String newline = "\n";
        try {
            skipFully(in, offset);
        } catch (IOException e) {
            e.printStackTrace();
        }
        while (!eof) {
            int start = 0;
            try {
                buffer = new byte[bufferSize];
                read = in.read(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (read == -1) {
                eof = true;
                continue;
            }
            String text;
            if (tail == null)
                text = new String(buffer, 0, read);
            else
                text = tail.concat(new String(buffer, 0, read));
            int end;
            while ((end = text.indexOf(newline, start)) >= 0) {
                String line = text.substring(start, end);
                // A line without '/' makes substring throw here.
                words[found] = line.substring(0, line.indexOf("/"));
                // stream offset at which this line starts
                offsets[found] = position + start;
                start = end + 1;
                found++;
                if (found == count)
                    break;
            }
            if (found == count) {
                position += start;
                break;
            }
            if (start < text.length()) {
                position += start;
                tail = text.substring(start, text.length());
                continue;
            }
            position += start;
            tail = null;
        }
        // If lines are still missing and nextList is between 1 and 18, reading continues in
        // /dict/wordlist<nextList>.txt from offset 0. The returned offset then refers to that later
        // file. For example, nextList 3 reads wordlist3.txt and passes 4 on.
        if (found < count && nextList != 0 && nextList <= 18) {
            int missing = count - found;
            String restWords[] = new String[count - found];
            long restOffsets[] = new long[count - found];
            String nextFile = "/dict/wordlist" + nextList + ".txt";
            position = readIndexedLines(count - found, restWords, nextFile, 0L, nextList + 1, restOffsets);
            for (int i = 0; i < missing; i++) {
                words[found] = restWords[i];
                offsets[found] = restOffsets[i];
                found++;
            }

        }
        try {
            if (in.read() == -1)
                Statistics.wordListOffset = 0L;
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return position;
    }

    /**
     * Skips n bytes; a stream may skip fewer in one call, so it goes on until n are skipped or the
     * stream ends.
     */
    static void skipFully(InputStream in, long n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            if (skipped <= 0) {
                // one byte read tells whether the stream has ended
                if (in.read() < 0)
                    return;
                skipped = 1;
            }
            n -= skipped;
        }
    }

    /**
     * Reads until the buffer is full or the stream ends, since one read may return fewer bytes.
     */
    static void fill(InputStream in, byte[] buffer) throws IOException {
        int n = 0, k;
        while (n < buffer.length && (k = in.read(buffer, n, buffer.length - n)) > 0)
            n += k;
    }
}
