/*
 * Runs find once, so a match may sit anywhere in the input, and returns the matched text.
 */
package elvorio.core.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for regular expressions.
 */
public class Regexps {

  /**
   * The whole text of the pattern's first match in the input, or null when there is none.
   */
  public static String firstMatch(Pattern pattern, String input) {
    Matcher m = pattern.matcher(input);
    return m.find() ? m.group() : null;
  }
}
