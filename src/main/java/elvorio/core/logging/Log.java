/*
 * Prints each warning on standard error with a WARNING: prefix, and formats it only when arguments
 * are passed.
 */
package elvorio.core.logging;

/**
 * Writes warnings to standard error, one line each.
 */
public class Log {

  /**
   * The message is formatted with String.format only when arguments are given, so a finished
   * message may hold "%".
   */
  public static void warn(String message, Object... args) {
    System.err.println("WARNING: " + (args.length == 0 ? message : String.format(message, args)));
  }
}
