package unnamed;

import com.m.mobisys.apps.Vocabol;

import java.io.IOException;
import java.io.InputStream;

public final class WordListReader {

    private static int bufferSize = 4096;

    public WordListReader() {
    }

    /**
     * Reads up to i newline-terminated lines into as, starting l characters into the stream.
     * Returns l plus the characters consumed, so the next call can resume at the first unread
     * line.
     */
    public static long readLines(InputStream inputstream, int i, String as[], long l, int j) {
        String s1 = null;
        byte abyte0[] = new byte[bufferSize];
        boolean flag = false;
        int k = 0;
        int i1 = 0;
        long l1 = l;
        String s2 = new String("\n");
        try {
            skipFully(inputstream, l);
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
        while (!flag) {
            int j1 = 0;
            try {
                abyte0 = null;
                abyte0 = new byte[bufferSize];
                k = inputstream.read(abyte0);
            } catch (IOException ioexception1) {
                ioexception1.printStackTrace();
            }
            if (k == -1) {
                flag = true;
                continue;
            }
            String s;
            if (s1 == null)
                s = new String(abyte0, 0, k);
            else
                s = s1.concat(new String(abyte0, 0, k));
            int j2;
            while ((j2 = s.indexOf(s2, j1)) >= 0) {
                as[i1] = s.substring(j1, j2);
                j1 = j2 + 1;
                i1++;
                if (i1 == i)
                    break;
            }
            if (i1 == i) {
                // Only whole consumed lines move the offset. An unterminated tail is not counted
                // here.
                l1 += j1;
                break;
            }
            if (j1 < s.length()) {
                l1 += j1;
                // Carry the unterminated tail into the next chunk so a line split across two reads
                // is joined.
                s1 = s.substring(j1, s.length());
                continue;
            }
            l1 += j1;
            s1 = null;
        }
        if (i1 < i && j != 0 && j <= 18) {
            int k2 = i - i1;
            String as1[] = new String[i - i1];
            long l2 = 0L;
            String s3 = new StringBuffer().append("/dict/wordlist").append(j).append(".txt").toString();
            l1 = readLines(Vocabol.instance.getClass().getResourceAsStream(s3), i - i1, as1, l2, j + 1);
            for (int k1 = 0; k1 < k2; k1++) {
                as[i1] = as1[k1];
                i1++;
            }

        }
        try {
            // Reaching the end of a word list resets the saved word-list offset to zero. A question
            // file (j 0) has an offset of its own.
            if (j != 0 && inputstream.read() == -1)
                Statistics.statisticA = 0L;
            inputstream.close();
        } catch (IOException ioexception2) {
            ioexception2.printStackTrace();
        }
        return l1;
    }

    /**
     * Same as readLines, but it opens resource s itself. It keeps only the text before the first
     * '/' of each line and records where each line starts.
     */
    public static long readIndexedLines(int i, String as[], String s, long l, int j, long[] al) {
        InputStream inputstream = Vocabol.instance.getClass().getResourceAsStream(s);
        String s1 = null;
        byte abyte0[] = new byte[bufferSize];
        boolean flag = false;
        int k = 0;
        int i1 = 0;
        long l1 = l;
        String s2 = new String("\n");
        try {
            skipFully(inputstream, l);
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
        while (!flag) {
            int j1 = 0;
            try {
                abyte0 = null;
                abyte0 = new byte[bufferSize];
                k = inputstream.read(abyte0);
            } catch (IOException ioexception1) {
                ioexception1.printStackTrace();
            }
            if (k == -1) {
                flag = true;
                continue;
            }
            String s3;
            if (s1 == null)
                s3 = new String(abyte0, 0, k);
            else
                s3 = s1.concat(new String(abyte0, 0, k));
            int j2;
            while ((j2 = s3.indexOf(s2, j1)) >= 0) {
                String s4 = s3.substring(j1, j2);
                // A line without '/' makes substring throw here.
                as[i1] = s4.substring(0, s4.indexOf("/"));
                // stream offset at which this line starts
                al[i1] = l1 + j1;
                j1 = j2 + 1;
                i1++;
                if (i1 == i)
                    break;
            }
            if (i1 == i) {
                l1 += j1;
                break;
            }
            if (j1 < s3.length()) {
                l1 += j1;
                s1 = s3.substring(j1, s3.length());
                continue;
            }
            l1 += j1;
            s1 = null;
        }
        // If lines are still missing and j is between 1 and 18, reading continues in
        // /dict/wordlist<j>.txt from offset 0. The returned offset then refers to that later file.
        // For example, j=3 reads wordlist3.txt and passes 4 on.
        if (i1 < i && j != 0 && j <= 18) {
            int k2 = i - i1;
            String as1[] = new String[i - i1];
            long al1[] = new long[i - i1];
            long l2 = 0L;
            String s5 = new StringBuffer().append("/dict/wordlist").append(j).append(".txt").toString();
            l1 = readIndexedLines(i - i1, as1, s5, l2, j + 1, al1);
            for (int k1 = 0; k1 < k2; k1++) {
                as[i1] = as1[k1];
                al[i1] = al1[k1];
                i1++;
            }

        }
        try {
            if (inputstream.read() == -1)
                Statistics.statisticA = 0L;
            inputstream.close();
        } catch (IOException ioexception2) {
            ioexception2.printStackTrace();
        }
        return l1;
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
