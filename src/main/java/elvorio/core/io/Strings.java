/*
 * Two static helpers: one checks text in a way that accepts null, and one takes the end of a
 * string after a separator.
 */
package elvorio.core.io;

/**
 * String helpers.
 */
public class Strings {

  /**
   * True when the string is not null and holds a character other than whitespace.
   */
  public static boolean hasText(String s) {
    if (s == null) {
      return false;
    }
    for (int i = 0; i < s.length(); i++) {
      if (!Character.isWhitespace(s.charAt(i))) {
        return true;
      }
    }
    return false;
  }

  /**
   * The part after the last occurrence of the separator, or the whole string when it does not
   * occur.
   */
  public static String subStringAfterLast(String s, String separator) {
    int index = s.lastIndexOf(separator);
    // Adding the separator's length skips the separator itself; for "a/b/c" and "/", the last
    // index is 3 and the result is "c".
    return index < 0 ? s : s.substring(index + separator.length());
  }
}
