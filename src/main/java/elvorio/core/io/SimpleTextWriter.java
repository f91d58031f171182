/*
 * The factory opens a buffered UTF-8 writer, writeLine sends each line through it with a newline,
 * and close must be called to flush the output and release the file.
 */
package elvorio.core.io;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Writes lines to a UTF-8 text file, replacing what was there; the file stays open until closed.
 */
public class SimpleTextWriter implements Closeable {
  private final Writer writer;

  private SimpleTextWriter(Writer writer) {
    this.writer = writer;
  }

  public static SimpleTextWriter keepOpenUTF8Writer(File file) throws IOException {
    return new SimpleTextWriter(Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8));
  }

  public void writeLine(String line) throws IOException {
    writer.write(line);
    // The line end is always "\n", whatever the platform's line separator is.
    writer.write("\n");
  }

  @Override
  public void close() throws IOException {
    writer.close();
  }
}
