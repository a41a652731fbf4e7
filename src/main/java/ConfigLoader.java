/*
 * Holds connection settings and two decoded strings as static fields, all filled once when the
 * class is initialized. The static initializer fills the codes table, then reads the settings from
 * a bundled resource, then builds two byte arrays from that table and turns each into a string
 * with decode. Every index, size and value the class uses comes from codes, so initCodes has to
 * run before loadConfig or decode. When the resource is missing or malformed, the settings fields
 * keep their defaults of null or zero.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class ConfigLoader {
  public static String user;
  public static String host;
  public static int port;
  public static String address;
  /**
   * Table of integers used as array indexes, sizes, masks and byte values throughout the class. It
   * is null until initCodes runs, so any earlier read throws NullPointerException.
   */
  private static int[] codes;
  public static String decodedA;
  public static String decodedB;

  // each character is stored as a high byte followed by a low byte
  public static String decode(byte[] bytes) {
    StringBuilder decoded = new StringBuilder();
    int i = codes[43];
    while (!reached(i, bytes.length)) {
      // The high byte is masked with codes[45] and shifted by codes[46], then OR-ed with the
      // masked low byte at i + codes[1], where codes[1] is one. Pairs start at codes[43] and stop
      // once reached reports that i has hit the array length.
      decoded.append((char) ((bytes[i] & codes[45]) << codes[46] | bytes[i + codes[(1)]] & codes[45]));
      i += 2;
    }
    return String.valueOf(decoded);
  }

  /**
   * Fills the 47-entry table. Entries 1, 3 and 44 are string lengths (one, three and two), and the
   * rest are folded arithmetic expressions.
   */
  private static void initCodes() {
    codes = new int[47];
    codes[0] = 0x28 ^ 0x3e;
    codes[1] = " ".length();
    codes[2] = 0xbf ^ 0xae ^ (0x53 ^ 0x16);
    codes[3] = "   ".length();
    codes[4] = 0x5f ^ 0x30;
    codes[5] = 58 + 149 - 81 + 51 ^ 135 + 34 - 114 + 125;
    codes[6] = 0x7f ^ 0x19 ^ (0x88 ^ 0x87);
    codes[7] = 0x84 ^ 0x91 ^ (0xb4 ^ 0xa6);
    codes[8] = 0x90 ^ 0xc3;
    codes[9] = 21 + 154 - 42 + 56 ^ 169 + 82 - 221 + 150;
    codes[10] = 0x63 ^ 0x24 ^ (5 ^ 0x2a);
    codes[11] = 0x42 ^ 0x49;
    codes[12] = 0x42 ^ 0x2c ^ (0xa2 ^ 0xad);
    codes[13] = 0x87 ^ 0x8a;
    codes[14] = 0xfc ^ 0xb1 ^ (0 ^ 0x3f);
    codes[15] = 0x9a ^ 0x95;
    codes[16] = 0x66 ^ 3;
    codes[17] = 0x8c ^ 0x9d;
    codes[18] = 0xf2 ^ 0xa8 ^ (0x54 ^ 0x20);
    codes[19] = 0x94 ^ 0x87;
    codes[20] = 142 + 37 - 105 + 169 ^ 148 + 129 - 219 + 108;
    codes[21] = 0x70 ^ 0x34 ^ (0x4a ^ 0x1b);
    codes[22] = 4 + 215 - 3 + 19 ^ 59 + 44 - 72 + 121;
    codes[23] = 0x23 ^ 0x63 ^ (0x9a ^ 0x94);
    codes[24] = 0xcc ^ 0x83;
    codes[25] = 0x62 ^ 0x4c ^ (0x7e ^ 0x6a);
    codes[26] = 0x51 ^ 0x30 ^ (0xf6 ^ 0xa6);
    codes[27] = 0xf7 ^ 0xa6 ^ (0x21 ^ 0x42);
    codes[28] = 0x2a ^ 0x1d;
    codes[29] = 0x7f ^ 0x4f;
    codes[30] = 0xd3 ^ 0xc4;
    codes[31] = 40 + 62 - -5 + 78 ^ 13 + 130 - 49 + 66;
    codes[32] = 0x2f ^ 0xf ^ (0x57 ^ 0x6c);
    codes[33] = 0x74 ^ 1 ^ (0x52 ^ 0x3a);
    codes[34] = 0xa6 ^ 0xb9;
    codes[35] = 0x3c ^ 8;
    codes[36] = 0x38 ^ 0x19;
    codes[37] = 133 + 120 - 144 + 73 ^ 138 + 132 - 129 + 8;
    codes[38] = 0x9a ^ 0x9f ^ (0xa9 ^ 0x89);
    codes[39] = 0x17 ^ 0x30;
    codes[40] = 0x49 ^ 0x60;
    codes[41] = 0xff ^ 0x9a ^ (0x26 ^ 0x68);
    codes[42] = 0xea ^ 0xc7;
    codes[43] = (0x95 ^ 0xaf) & ~(0xc ^ 0x36);
    codes[44] = "  ".length();
    codes[45] = 149 + 67 - 42 + 68 + (36 + 99 - 42 + 51) - (0 + 163 - 126 + 178) + (0x12 ^ 0x46);
    codes[46] = 137 + 77 - 115 + 64 ^ 23 + 115 - 40 + 73;
  }

  private static boolean isNotNull(Object obj) {
    return obj != null;
  }

  /**
   * True once the index has reached or passed length. It serves as the stop test for decode's
   * loop.
   */
  private static boolean reached(int i, int length) {
    return i >= length;
  }

  /**
   * Reads only the first line of the resource and expects it in the form user:host:port. A
   * missing, empty or malformed line returns early and leaves the fields unchanged.
   */
  public static void loadConfig() {
    InputStream inputStream = null;
    try {
      inputStream = ConfigLoader.class.getResourceAsStream("x1/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/e/a.txt");
      // A missing resource gives null here, so the method returns and the finally block skips the
      // close.
      if (isNull(inputStream)) return;

      Scanner scanner = new Scanner(inputStream);
      String line = null;

      if (isNonZero(scanner.hasNextLine() ? 1 : 0)) {
        line = scanner.nextLine();
      }
      scanner.close();

      // Returns for a resource with no lines, where line stays null, and for a first line that is
      // blank.
      if (!isNotNull(line) || isNonZero(line.trim().isEmpty() ? 1 : 0)) return;
      if (!isNonZero(line.contains(":") ? 1 : 0)) return;
      String[] parts = line.split(":");

      // codes[3] is three, so "name:example.org:80" passes, while a line with a fourth field is
      // rejected. "a:b:" is also rejected, because split drops the trailing empty string and
      // leaves two parts.
      if (!equalsInt(parts.length, codes[3])) return;

      user = parts[codes[43]];
      host = parts[codes[(1)]];
      // parseInt throws NumberFormatException for a non-numeric port, which the catch below
      // handles. In that case user and host are already set, but port keeps its old value and
      // address is not rebuilt.
      port = Integer.parseInt(parts[codes[44]]);
      address = "socket://" + host + ":" + port;

    } catch (Exception e) {
      // Errors are only printed. Class initialization still goes on, so callers must cope with
      // null fields.
      e.printStackTrace();
    } finally {
      try {
        if (isNotNull(inputStream)) inputStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  private static boolean isNonZero(int i) {
    return i != 0;
  }

  static {
    // initCodes must come first because loadConfig indexes codes. On a null table, the
    // NullPointerException would be caught there and the settings silently left empty.
    initCodes();
    loadConfig();
    // Only the indexes assigned below get values, and every other slot stays zero. decode then
    // reads the whole array in pairs.
    byte[] bytesA = new byte[codes[0]];
    bytesA[codes[1]] = (byte) codes[2];
    bytesA[codes[3]] = (byte) codes[4];
    bytesA[codes[5]] = (byte) codes[6];
    bytesA[codes[7]] = (byte) codes[8];
    bytesA[codes[9]] = (byte) codes[10];
    bytesA[codes[11]] = (byte) codes[12];
    bytesA[codes[13]] = (byte) codes[14];
    bytesA[codes[15]] = (byte) codes[16];
    bytesA[codes[17]] = (byte) codes[18];
    bytesA[codes[19]] = (byte) codes[20];
    bytesA[codes[21]] = (byte) codes[22];
    decodedA = decode(bytesA);
    // The array is sized by codes[18], a value that is also used as byte content below.
    byte[] bytesB = new byte[codes[18]];
    bytesB[codes[1]] = (byte) codes[23];
    bytesB[codes[3]] = (byte) codes[8];
    bytesB[codes[5]] = (byte) codes[24];
    bytesB[codes[7]] = (byte) codes[25];
    bytesB[codes[9]] = (byte) codes[26];
    bytesB[codes[11]] = (byte) codes[27];
    bytesB[codes[13]] = (byte) codes[28];
    bytesB[codes[15]] = (byte) codes[18];
    bytesB[codes[17]] = (byte) codes[29];
    bytesB[codes[19]] = (byte) codes[18];
    bytesB[codes[21]] = (byte) codes[29];
    bytesB[codes[30]] = (byte) codes[18];
    bytesB[codes[31]] = (byte) codes[26];
    bytesB[codes[32]] = (byte) codes[25];
    bytesB[codes[33]] = (byte) codes[26];
    bytesB[codes[34]] = (byte) codes[35];
    bytesB[codes[36]] = (byte) codes[35];
    bytesB[codes[37]] = (byte) codes[35];
    bytesB[codes[38]] = (byte) codes[35];
    bytesB[codes[39]] = (byte) codes[25];
    bytesB[codes[40]] = (byte) codes[29];
    bytesB[codes[41]] = (byte) codes[25];
    bytesB[codes[42]] = (byte) codes[29];
    decodedB = decode(bytesB);
  }

  private static boolean isNull(Object obj) {
    return obj == null;
  }

  private static boolean equalsInt(int a, int b) {
    return a == b;
  }
}
