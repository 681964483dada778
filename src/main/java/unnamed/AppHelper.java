/*
 * Static helpers for the application: wrapping text to a pixel width through a TextRenderer,
 * loading and saving a Preferences record in the record store named "sets", checking a license
 * code, and starting a support phone call. loadSettings fills the shared static settings field and
 * sets its registered flag by calling verifyCode with the stored license key and unique code.
 * verifyCode maps each character of the unique code to a letter or digit and takes an MD5 digest
 * of the result through transformBlock and step. It then compares twelve hex digits of that digest
 * with the license key. The four round-function objects are shared by every transformBlock call.
 */
package unnamed;

import com.m.mobisys.apps.Vocabol;

import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class AppHelper
{
		// Settings from the database
		public static Preferences settings = null;
        
        private static BaseHasher roundFunctionF = new MajorityFunction();
        private static BaseHasher roundFunctionG = new ChoiceFunction();
        private static BaseHasher roundFunctionH = new XorMixer();
        private static BaseHasher roundFunctionI = new RoundFunctionI();

		/**
		 * Splits data into lines whose summed character widths, as measured by renderer, stay
		 * below lineWidth, breaking where it can at a space, '.', ';', ',' or '-'. Example with
		 * every character 10 wide and lineWidth 30: "ab cd" measures 50, so the loop appends 'a'
		 * (20 so far) and 'b', reaches 30 at the space, finds the space as a break point, emits
		 * "ab", resumes after it and returns {"ab", "cd"}.
		 */
		public static String[] wrapText(String data, int lineWidth, TextRenderer renderer)
        {
                // Null or empty input still yields one empty line, so callers get at least one
                // element.
                if ((data == null || data.length() <= 0))
                        return new String[] { "" };

                char[] chars = data.toCharArray();
                // Measures the whole string once so that splitting is skipped when it already
                // fits.
                int width = renderer.charsWidth(chars, 0, chars.length);
                // This test allows a width equal to lineWidth, while the loop below needs each
                // line to stay strictly below it.
                if (width <= lineWidth)
                        return new String[] { data };

                StringBuffer buff = new StringBuffer();
                int charCount = 0;
                int lastLinePos = 0;
                String[] lines = null;

                // charWidth1 is the running width of the current line; buff holds that line's
                // characters from its start up to i-1.
                for (int i = 0, charWidth1 = 0; i < chars.length; i++)
                {
                        if ((charWidth1 += renderer.charWidth(chars[i])) < lineWidth)
                                buff.append(chars[i]);
                        else
                        {
                                // Records the overflow position so that the delete below can count
                                // back from it.
                                charCount = i;
                                // Scans backwards from the overflowing character, stopping before
                                // the previous break position, for the nearest break character.
                                for (int a = i; a > lastLinePos; --a)
                                {
                                        char ch;
                                        if ((ch = chars[a]) != ' ' && ch != '.' && ch != ';' && ch != ',' && ch != '-')
                                                continue;
                                        // Drops the last charCount - a characters, that is
                                        // positions a through i-1, so the break character goes on
                                        // neither line; setting i to a makes the loop resume at a
                                        // + 1.
                                        lines = appendString(lines, buff.delete(buff.length() - (charCount - a), buff.length()).toString());
                                        lastLinePos = a;
                                        buff = new StringBuffer();
                                        charWidth1 = 0;
                                        i = a;
                                        break;
                                }
                                // No break character since the last break: the line ends before this character
                                if (lastLinePos != i)
                                {
                                        lines = appendString(lines, buff.toString());
                                        buff = new StringBuffer();
                                        charWidth1 = 0;
                                        // Records i as the new line start, then the post-decrement
                                        // makes the for loop's increment measure character i again
                                        // as the first of the new line.
                                        lastLinePos = i--;
                                }
                        }
                }

                // Whatever is left in buff becomes the last line, even when it is empty.
                return appendString(lines, buff.toString());
        }

		/**
		 * Returns a new array one longer than stringList with string at the end; a null list
		 * counts as empty.
		 */
		private static String[] appendString(String[] stringList, String string)
        {
                if (stringList == null)
                        stringList = new String[0];

                String out[] = new String[stringList.length + 1];
                System.arraycopy(stringList, 0, out, 0, stringList.length);
                out[stringList.length] = string;

                return out;
        }

		// Loads the application settings from the database or
		// creates a new settings record.
		public static void loadSettings()
        {
				settings = null;
                // Reuses the stored record when the "sets" store exists, otherwise starts from a
                // fresh Preferences.
                if (Widget.recordStoreExists("sets"))
                	settings = Widget.loadPreferences();
                else
                	settings = new Preferences();
                boolean verification = false;
                // registered ends up true only when both the license key and the unique code are
                // present and verifyCode(licenseKey, uniqueCode) accepts them; any value that came
                // with the loaded record is overwritten.
                if (settings.licenseKey != null && settings.uniqueCode != null)
                        verification = AppHelper.verifyCode(settings.licenseKey, settings.uniqueCode);
                
                settings.registered = verification;
                return ;
        }

		// Saves all settings into database
		public static void saveSettings(Preferences settings)
        {
                // data_ is assigned inside each call expression so that its length can be passed
                // in the same statement.
                byte[] data_ = null;
                try
                {
                        RecordStore store;
                        // The store is created if missing. A next record ID above 1 means record 1
                        // has already been added, so it is overwritten; otherwise the first record
                        // is added, which keeps the settings in record 1.
                        if ((store = RecordStore.openRecordStore("sets", true)).getNextRecordID() > 1)
                                store.setRecord(1, data_ = settings.toBytes(), 0, data_.length);
                        else
                                store.addRecord(data_ = settings.toBytes(), 0, data_.length);
                        store.closeRecordStore();
                }
                catch (RecordStoreException rse)
                {
                        // Failures are only printed; the caller is not told that the save failed.
                        System.out.println(rse.toString());
                }
                catch (IOException ioe)
                {
                        System.out.println(ioe.toString());
                }
        }

		/**
		 * Returns true when code equals twelve hex digits derived from key. Each key character is
		 * XORed with a constant chosen by its position and reduced mod 26 to a letter or mod 10 to
		 * a digit. The twelve characters are upper-cased and hashed with MD5, and hex digits 0-3,
		 * 17-20 and 28-31 of the digest are upper-cased and compared with code. A key longer than
		 * 12 characters throws ArrayIndexOutOfBoundsException; a shorter one leaves '\0' in the
		 * remaining slots.
		 */
		public static boolean verifyCode(String code, String key)
        {
                char[] chars = new char[12];
                for (int i = 0; i < key.length(); i++)
                {
                        char ch = key.charAt(i);
                        int charValue = 0;
                        // Generate alpha-numeric characters
                        if (i == 0 || i == 1 || i == 2 || i == 5 || i == 6 || i == 8 || i == 11)
                        {
                                if (i == 0 || i == 6)
                                        charValue = (ch ^ 0x45) % 0x1A;
                                else if (i == 1)
                                        charValue = (ch ^ 0x3A) % 0x1A;
                                else if (i == 2)
                                        charValue = (ch ^ 0x2F) % 0x1A;
                                else if (i == 5)
                                        charValue = (ch ^ 0x24) % 0x1A;
                                
                                // A char XORed with a small constant is non-negative, so charValue
                                // is 0..25 and the switch maps it to 'A' + charValue.
                                switch (charValue)
                                {
                                        case 0x0:
                                                chars[i] = 'A';
                                                break;
                                        case 0x1:
                                                chars[i] = 'B';
                                                break;
                                        case 0x2:
                                                chars[i] = 'C';
                                                break;
                                        case 0x3:
                                                chars[i] = 'D';
                                                break;
                                        case 0x4:
                                                chars[i] = 'E';
                                                break;
                                        case 0x5:
                                                chars[i] = 'F';
                                                break;
                                        case 0x6:
                                                chars[i] = 'G';
                                                break;
                                        case 0x7:
                                                chars[i] = 'H';
                                                break;
                                        case 0x8:
                                                chars[i] = 'I';
                                                break;
                                        case 0x9:
                                                chars[i] = 'J';
                                                break;
                                        case 0xA:
                                                chars[i] = 'K';
                                                break;
                                        case 0xB:
                                                chars[i] = 'L';
                                                break;
                                        case 0xC:
                                                chars[i] = 'M';
                                                break;
                                        case 0xD:
                                                chars[i] = 'N';
                                                break;
                                        case 0xE:
                                                chars[i] = 'O';
                                                break;
                                        case 0xF:
                                                chars[i] = 'P';
                                                break;
                                        case 0x10:
                                                chars[i] = 'Q';
                                                break;
                                        case 0x11:
                                                chars[i] = 'R';
                                                break;
                                        case 0x12:
                                                chars[i] = 'S';
                                                break;
                                        case 0x13:
                                                chars[i] = 'T';
                                                break;
                                        case 0x14:
                                                chars[i] = 'U';
                                                break;
                                        case 0x15:
                                                chars[i] = 'V';
                                                break;
                                        case 0x16:
                                                chars[i] = 'W';
                                                break;
                                        case 0x17:
                                                chars[i] = 'X';
                                                break;
                                        case 0x18:
                                                chars[i] = 'Y';
                                                break;
                                        case 0x19:
                                                chars[i] = 'Z';
                                                break;
                                }
                        }
                        else
                        {
                                if (i == 3 || i == 10)
                                	charValue = (ch ^ 0x45) % 0xA;
                                else if (i == 4)
                                        charValue = (ch ^ 0x50) % 0xA;
                                else if (i == 7)
                                        charValue = (ch ^ 0x5B) % 0xA;
                                else if (i == 9)
                                        charValue = (ch ^ 0x66) % 0xA;

                                // charValue is 0..9 here, so its decimal string is a single
                                // character.
                                chars[i] = Integer.toString(charValue).charAt(0);
                        }
                }

                // MD5 digest of the generated characters
                byte[] bytes = String.valueOf(chars).toUpperCase().getBytes();
                // Encoded with the platform default charset; these bytes are the digest input.
                byte[] digest = new byte[16];
                int[] state = new int[4];
                // Standard MD5 initial chaining values, written as signed ints.
                state[0] = 1732584193;
                state[1] = -271733879;
                state[2] = -1732584194;
                state[3] = 271733878;
                // block is reused for every full 64-byte chunk and for the padded final block or
                // blocks.
                byte[] block = new byte[64];
                int[] words = new int[16];
                int remaining = bytes.length;
                int offset = 0;
                // Message length in bits, appended little-endian after the padding; a 12-byte
                // input gives 96.
                long bitCount = 0L + (remaining << 3);
                // Full 64-byte blocks are hashed directly; the tail shorter than 64 bytes stays
                // behind for padding.
                for (; remaining >= 64; remaining -= 64)
                {
                        System.arraycopy(bytes, offset, block, 0, 64);
                        transformBlock(state, block);
                        offset += 64;
                }
                System.arraycopy(bytes, offset, block, 0, remaining);
                // index is the byte length mod 64, where the tail ends, and the 0x80 marker (-128)
                // goes there. For a 12-byte input index is 12 and padLen is 51.
                int index = (int) (bitCount >>> 3 & 0x3fL);
                int padStart = index + 1;
                block[index] = -128;
                int padLen = 63 - index;
                // Fewer than 8 bytes after the marker cannot hold the 64-bit length, so the rest
                // of this block is zeroed and hashed, and a second block of zeros carries the
                // length. With 12 input bytes the else branch runs and zeroes bytes 13-55.
                if (padLen < 8)
                {
                        clearBytes(block, padStart, padLen);
                        transformBlock(state, block);
                        clearBytes(block, 0, 56);
                }
                else
                        clearBytes(block, padStart, padLen - 8);
                // The low and then the high 32 bits of the bit count fill bytes 56-63; for 12
                // input bytes they are 96 and 0.
                writeIntLE(block, 56, (int) bitCount);
                writeIntLE(block, 60, (int) (bitCount >>> 32));
                transformBlock(state, block);
                // The digest is the four state words in little-endian order.
                writeIntLE(digest, 0, state[0]);
                writeIntLE(digest, 4, state[1]);
                writeIntLE(digest, 8, state[2]);
                writeIntLE(digest, 12, state[3]);
                clearBytes(block, 0, block.length);
                clearInts(state);
                clearInts(words);

                // Builds 32 lowercase hex characters, two per byte; the newline test never fires
                // for 16 bytes because m stays below 32.
                String hex = "";
                for (int m = 0; m < digest.length; m++)
                {
                        if ((m % 32) == 0 && m != 0)
                                hex += "\n";

                        String hexval = "";
                        // Integer.toHexString gives eight digits such as ffffff80 for a negative
                        // byte and a single digit for a value below 16, so each value is padded to
                        // at least two digits and then cut to its last two.
                        if ((hexval = Integer.toHexString(digest[m])).length() < 2)
                                hexval = "0" + hexval;

                        if (hexval.length() > 2)
                                hexval = hexval.substring(hexval.length() - 2);

                        hex += hexval;
                }

                chars = hex.toCharArray();
                int j = 0;
                char[] result = new char[12];

                // Picks 4 + 4 + 4 = 12 hex characters from positions 0-3, 17-20 and 28-31.
                for (int k = 0; k < chars.length; k++)
                {
                        if (k >= 0 && k < 4)
                                result[j++] = chars[k];
                        else if (k >= 17 && k < 21)
                                result[j++] = chars[k];
                        else if (k >= 28 && k < 32)
                                result[j++] = chars[k];
                        else
                                continue;
                }

                // The comparison is case-sensitive, so code must already be upper case to match.
                if (code.compareTo(String.valueOf(result).toUpperCase()) == 0)
                        return true;
                else
                        return false;
        }
        
        /**
         * Returns the stored unique code, or a fixed built-in code when settings are not loaded or
         * have no unique code.
         */
        public static String getSettingsKey()
        {
                return settings == null || settings.uniqueCode == null ? "534424532512" : settings.uniqueCode;
        }
        
		/**
		 * Pauses the shared Vocabol instance, asks the platform to dial the support number through
		 * a tel: request, then asks to resume. On any exception from these calls it prints the
		 * exception and still requests a resume; the outer handlers catch anything thrown while
		 * doing that, so callers never see an exception.
		 */
		public static void callSupport()
		{
			try
			{
				try
				{
					Vocabol.instance.pauseApp();
					Vocabol.instance.notifyPaused();
					Vocabol.instance.platformRequest("tel:+15555550100");
					Vocabol.instance.resumeRequest();
				}
				catch(Exception e)
				{
					System.out.println(e);
					Vocabol.instance.resumeRequest();
				}
			}
			catch(IllegalArgumentException iae)
			{
				System.out.println("IllegalArgument Exception :" + iae.toString());
			}
			catch(Exception e)
			{
				System.out.println("IllegalArgument Exception :" + e.toString());
			}
		}

        /**
         * Zeroes len bytes from start; the caller must keep start + len within the array.
         */
        private static void clearBytes(byte[] bytes, int start, int len)
        {
                for (int i = start, end = start + len; i < end; i++)
                        bytes[i] = 0;
        }
        
        private static void clearInts(int[] ints)
        {
                for (int i = 0, end = ints.length; i < end; i++)
                        ints[i] = 0;
        }

        /**
         * Runs one MD5 compression on a 64-byte block. The block is read as 16 little-endian words
         * and mixed through 64 step calls in four rounds of 16, which differ in round function,
         * word order and shift amounts. Each step's input is a message word plus a fixed constant
         * written as a signed int, and the results are added into state, so state carries from one
         * block to the next.
         */
        private static void transformBlock(int[] state, byte[] block)
        {
                int[] x = new int[16];

                for (int xIndex = 0, i = xIndex; i < 16; xIndex++, i++)
                {
                        int n = i * 4;
                        // Assembles word i from bytes 4i..4i+3, least significant first; & 0xff
                        // stops negative bytes from sign-extending.
                        x[xIndex] = (block[n] & 0xff) | ((block[n + 1] & 0xff) << 8) | ((block[n + 2] & 0xff) << 16) | ((block[n + 3] & 0xff) << 24);
                }

                int a = state[0];
                int b = state[1];
                int c = state[2];
                int d = state[3];

                a = step(roundFunctionF, a, b, c, d, x[ 0] - 680876936,  7); //  1
                d = step(roundFunctionF, d, a, b, c, x[ 1] - 389564586, 12); //  2
                c = step(roundFunctionF, c, d, a, b, x[ 2] +  606105819, 17); //  3
                b = step(roundFunctionF, b, c, d, a, x[ 3] - 1044525330, 22); //  4
                a = step(roundFunctionF, a, b, c, d, x[ 4] - 176418897,  7); //  5
                d = step(roundFunctionF, d, a, b, c, x[ 5] + 1200080426, 12); //  6
                c = step(roundFunctionF, c, d, a, b, x[ 6] - 1473231341, 17); //  7
                b = step(roundFunctionF, b, c, d, a, x[ 7] - 45705983, 22); //  8
                a = step(roundFunctionF, a, b, c, d, x[ 8] + 1770035416,  7); //  9
                d = step(roundFunctionF, d, a, b, c, x[ 9] - 1958414417, 12); // 10
                c = step(roundFunctionF, c, d, a, b, x[10] - 42063, 17); // 11
                b = step(roundFunctionF, b, c, d, a, x[11] - 1990404162, 22); // 12
                a = step(roundFunctionF, a, b, c, d, x[12] + 1804603682,  7); // 13
                d = step(roundFunctionF, d, a, b, c, x[13] - 40341101, 12); // 14
                c = step(roundFunctionF, c, d, a, b, x[14] - 1502002290, 17); // 15
                b = step(roundFunctionF, b, c, d, a, x[15] + 1236535329, 22); // 16

                a = step(roundFunctionG, a, b, c, d, x[ 1] - 165796510,  5); // 17
                d = step(roundFunctionG, d, a, b, c, x[ 6] - 1069501632,  9); // 18
                c = step(roundFunctionG, c, d, a, b, x[11] + 643717713, 14); // 19
                b = step(roundFunctionG, b, c, d, a, x[ 0] - 373897302, 20); // 20
                a = step(roundFunctionG, a, b, c, d, x[ 5] - 701558691,  5); // 21
                d = step(roundFunctionG, d, a, b, c, x[10] + 38016083,  9); // 22
                c = step(roundFunctionG, c, d, a, b, x[15] - 660478335, 14); // 23
                b = step(roundFunctionG, b, c, d, a, x[ 4] - 405537848, 20); // 24
                a = step(roundFunctionG, a, b, c, d, x[ 9] + 568446438,  5); // 25
                d = step(roundFunctionG, d, a, b, c, x[14] - 1019803690,  9); // 26
                c = step(roundFunctionG, c, d, a, b, x[ 3] - 187363961, 14); // 27
                b = step(roundFunctionG, b, c, d, a, x[ 8] + 1163531501, 20); // 28
                a = step(roundFunctionG, a, b, c, d, x[13] - 1444681467,  5); // 29
                d = step(roundFunctionG, d, a, b, c, x[ 2] - 51403784,  9); // 30
                c = step(roundFunctionG, c, d, a, b, x[ 7] + 1735328473, 14); // 31
                b = step(roundFunctionG, b, c, d, a, x[12] - 1926607734, 20); // 32

                a = step(roundFunctionH, a, b, c, d, x[ 5] - 378558,  4); // 33
                d = step(roundFunctionH, d, a, b, c, x[ 8] - 2022574463, 11); // 34
                c = step(roundFunctionH, c, d, a, b, x[11] + 1839030562, 16); // 35
                b = step(roundFunctionH, b, c, d, a, x[14] - 35309556, 23); // 36
                a = step(roundFunctionH, a, b, c, d, x[ 1] - 1530992060,  4); // 37
                d = step(roundFunctionH, d, a, b, c, x[ 4] + 1272893353, 11); // 38
                c = step(roundFunctionH, c, d, a, b, x[ 7] - 155497632, 16); // 39
                b = step(roundFunctionH, b, c, d, a, x[10] - 1094730640, 23); // 40
                a = step(roundFunctionH, a, b, c, d, x[13] + 681279174,  4); // 41
                d = step(roundFunctionH, d, a, b, c, x[ 0] - 358537222, 11); // 42
                c = step(roundFunctionH, c, d, a, b, x[ 3] - 722521979, 16); // 43
                b = step(roundFunctionH, b, c, d, a, x[ 6] + 76029189, 23); // 44
                a = step(roundFunctionH, a, b, c, d, x[ 9] - 640364487,  4); // 45
                d = step(roundFunctionH, d, a, b, c, x[12] - 421815835, 11); // 46
                c = step(roundFunctionH, c, d, a, b, x[15] + 530742520, 16); // 47
                b = step(roundFunctionH, b, c, d, a, x[ 2] - 995338651, 23); // 48

                a = step(roundFunctionI, a, b, c, d, x[ 0] - 198630844,  6); // 49
                d = step(roundFunctionI, d, a, b, c, x[ 7] + 1126891415, 10); // 50
                c = step(roundFunctionI, c, d, a, b, x[14] - 1416354905, 15); // 51
                b = step(roundFunctionI, b, c, d, a, x[ 5] - 57434055, 21); // 52
                a = step(roundFunctionI, a, b, c, d, x[12] + 1700485571,  6); // 53
                d = step(roundFunctionI, d, a, b, c, x[ 3] - 1894986606, 10); // 54
                c = step(roundFunctionI, c, d, a, b, x[10] - 1051523, 15); // 55
                b = step(roundFunctionI, b, c, d, a, x[ 1] - 2054922799, 21); // 56
                a = step(roundFunctionI, a, b, c, d, x[ 8] + 1873313359,  6); // 57
                d = step(roundFunctionI, d, a, b, c, x[15] - 30611744, 10); // 58
                c = step(roundFunctionI, c, d, a, b, x[ 6] - 1560198380, 15); // 59
                b = step(roundFunctionI, b, c, d, a, x[13] + 1309151649, 21); // 60
                a = step(roundFunctionI, a, b, c, d, x[ 4] - 145523070,  6); // 61
                d = step(roundFunctionI, d, a, b, c, x[11] - 1120210379, 10); // 62
                c = step(roundFunctionI, c, d, a, b, x[ 2] + 718787259, 15); // 63
                b = step(roundFunctionI, b, c, d, a, x[ 9] - 343485551, 21); // 64

                // Adding rather than assigning keeps the previous chaining value in the result.
                state[0] += a;
                state[1] += b;
                state[2] += c;
                state[3] += d;
        }
        
        /**
         * One MD5 operation: adds h.apply(b, c, d) and respect, the message word plus its
         * constant, to a, rotates left by shamt, then adds b. All arithmetic wraps mod 2^32, and
         * shamt here is always between 4 and 23.
         */
        private static int step(BaseHasher h, int a, int b, int c, int d, int respect, int shamt)
        {
                a += h.apply(b, c, d) + respect;
                // Left rotation, so bits shifted out on the left come back on the right; >>> keeps
                // the sign bit from filling in.
                a = (a << shamt) | a >>> (32 - shamt);
                a += b;
                
                return a;
        }

        /**
         * Stores val little-endian into bytes[off..off+3].
         */
        private static void writeIntLE(byte[] bytes, int off, int val)
        {
                bytes[off  ] = (byte)(val);
                bytes[off+1] = (byte)(val >> 8);
                bytes[off+2] = (byte)(val >> 16);
                bytes[off+3] = (byte)(val >>> 24);
        }

        /**
         * Maps an ASCII character code to its 6-bit Base64 value; characters outside the Base64
         * alphabet, '=' included, stay 0, the same value as 'A'.
         */
        private static final byte[] base64Table = new byte[128];

        static
        {
            // 0 - 25
            for(int c = 'A'; c <= 'Z'; c++)
            {
                base64Table[c] = (byte)(c - 'A');
            }

            // 26 - 51
            for(int c = 'a'; c <= 'z'; c++)
            {
                base64Table[c] = (byte)(c - 'a' + 26);
            }

            // 52 - 61
            for(int c = '0'; c <= '9'; c++)
            {
                base64Table[c] = (byte)(c - '0' + 52);
            }

            base64Table['+'] = 62;
            base64Table['/'] = 63;
        }
}
