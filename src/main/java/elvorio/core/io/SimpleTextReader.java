/*
 * The factory only stores the file; asStringList reads the whole file as UTF-8 in one go and
 * returns its lines trimmed, leaving out blank and whitespace-only lines.
 */
package elvorio.core.io;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the lines of a UTF-8 text file, trimmed, leaving out the empty ones.
 */
public class SimpleTextReader {
  private final File file;

  private SimpleTextReader(File file) {
    this.file = file;
  }

  public static SimpleTextReader trimmingUTF8Reader(File file) {
    return new SimpleTextReader(file);
  }

  public List<String> asStringList() throws IOException {
    List<String> result = new ArrayList<>();
    for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
      String trimmed = line.trim();
      // A line made only of whitespace becomes empty after trimming, so it is dropped here.
      if (!trimmed.isEmpty()) {
        result.add(trimmed);
      }
    }
    return result;
  }
}
