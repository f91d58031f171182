/*
 * Splits the text into tokens at whitespace once, in the constructor; asString joins them again
 * with single spaces, so runs of whitespace shrink to one.
 */
package elvorio.core.text;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The tokens of a text, split at runs of whitespace; whitespace before and after is ignored.
 */
public class TokenSequence {
  private final List<String> tokens;

  public TokenSequence(String text) {
    String trimmed = text.trim();
    // The empty check is needed because splitting "" gives one empty token instead of none.
    tokens = trimmed.isEmpty() ? Collections.<String>emptyList() : Arrays.asList(trimmed.split("\\s+"));
  }

  /**
   * The tokens joined with single spaces, "" when there are none.
   */
  public String asString() {
    return String.join(" ", tokens);
  }

  public List<String> getTokens() {
    return tokens;
  }
}
