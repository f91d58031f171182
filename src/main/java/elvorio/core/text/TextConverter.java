package elvorio.core.text;

/**
 * decode is meant to turn the output of encode back into the input.
 */
public interface TextConverter {
  /**
   * Converts input string to a converted string
   */
  String encode(String input);

  /**
   * Converts an encoded string back
   */
  String decode(String input);
}
