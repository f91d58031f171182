/*
 * Tests line parsing, file loading, cue-word removal, saving and id-based copies of
 * SentenceWithId; the package-level write and kaldi helpers are shared with SentenceSetTest.
 */
package elvorio.core.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SentenceWithIdTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Creates a new temporary file holding the given lines in UTF-8; with no lines the file is
   * empty.
   */
  static File write(TemporaryFolder tmp, String... lines) throws IOException {
    File file = tmp.newFile();
    Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
    return file;
  }

  /**
   * Joins the Kaldi form of each sentence, id then words, with | so that a whole list compares as
   * one string.
   */
  static String kaldi(List<SentenceWithId> sentences) {
    List<String> result = new ArrayList<>();
    for (SentenceWithId sentence : sentences) {
      result.add(sentence.asKaldiString());
    }
    return String.join("|", result);
  }

  @Test
  public void loadFromFileDetectsStyleAndSkipsBlankLines() throws IOException {
    // Lines ending in an id in parentheses are read as Sphinx style, with runs of spaces shrunk to
    // one and blank lines skipped.
    File sphinx = write(tmp, "hello  world (u2) ", "", "  ", "bye (u1)");
    assertEquals("u2 hello world|u1 bye", kaldi(SentenceWithId.loadFromFile(sphinx.toPath())));
    // Here the parentheses are not at the end of the line, so the file is read as Kaldi style and
    // (hello) stays a word.
    File kaldi = write(tmp, "u2 (hello) there", "", "u1 bye");
    assertEquals("u2 (hello) there|u1 bye", kaldi(SentenceWithId.loadFromFile(kaldi.toPath())));
    assertTrue(SentenceWithId.loadFromFile(write(tmp).toPath()).isEmpty());
  }

  @Test
  public void loadKnownStyle() throws IOException {
    assertEquals("u1 a b", kaldi(SentenceWithId.loadSphinxStyle(write(tmp, " a b (u1) ", ""))));
    assertEquals("u1 a b|u2 (c)", kaldi(SentenceWithId.loadKaldiStyle(write(tmp, " u1 a b", "", "u2 (c)"))));
  }

  @Test
  public void sortedMapIsInIdOrder() throws IOException {
    // The map is keyed by id and iterates in sorted order, a b c, not in the file's order, b c a.
    Map<String, SentenceWithId> map = SentenceWithId.getFromReferenceFileAsSortedMap(
      write(tmp, "b x", "c y", "a z"));
    assertEquals("[a, b, c]", map.keySet().toString());
    assertEquals("z", map.get("a").sequenceAsString());
  }

  @Test
  public void cueWordsAreRemoved() throws IOException {
    // Markers like <s>, +um+, SIL and FIL are dropped and ^ and @ are removed inside words, but
    // FILM stays.
    SentenceWithId s = SentenceWithId.fromIdString("<s> ^hel@lo +um+ SIL <ns> world FIL FILM </s> (u1)");
    assertEquals("u1 hello world FILM", s.deleteCueWords().asKaldiString());
    assertEquals("u1 hello world",
      kaldi(SentenceWithId.getFromReferenceFileAndClean(write(tmp, "u1 <s> hello ++uh++ world </s>"))));
  }

  @Test
  public void parseOneLine() {
    assertEquals("u1 hello world", SentenceWithId.fromIdString("hello  world (u1) ").asKaldiString());
    assertEquals("u1 hello world", SentenceWithId.fromKaldiIdString(" u1  hello world ").asKaldiString());
    // An id with no words gives an empty word sequence instead of failing.
    SentenceWithId idOnly = SentenceWithId.fromKaldiIdString("u1");
    assertEquals("u1", idOnly.id);
    assertEquals("", idOnly.sequenceAsString());
  }

  @Test(expected = IllegalArgumentException.class)
  public void sphinxLineWithoutIdFails() {
    // Parentheses that hold only whitespace count as a missing id.
    SentenceWithId.fromIdString("hello world ( )");
  }

  @Test(expected = IllegalArgumentException.class)
  public void emptyKaldiLineFails() {
    SentenceWithId.fromKaldiIdString("  ");
  }

  @Test
  public void writeKaldiStyleInIdOrder() throws IOException {
    // asString gives the Sphinx form, and spaces between words shrink to one.
    SentenceWithId b = new SentenceWithId("b", "x  y");
    assertEquals("x y (b)", b.asString());
    List<SentenceWithId> items = Arrays.asList(b, new SentenceWithId("a", "z"));
    File file = tmp.newFile();
    SentenceWithId.saveKaldiStyle(file.toPath(), items);
    assertEquals(Arrays.asList("a z", "b x y"), Files.readAllLines(file.toPath()));
    assertEquals("b x y|a z", kaldi(items));
  }

  @Test
  public void derive() {
    SentenceWithId s = new SentenceWithId("spk1/s1/utt2", "a b");
    // copyFor keeps the full id with the new text; flattenReference keeps only the part after the
    // last slash, and an id without slashes is unchanged.
    assertEquals("spk1/s1/utt2 c d", s.copyFor(" c  d").asKaldiString());
    assertEquals("utt2 a b", s.flattenReference().asKaldiString());
    assertEquals("utt2", new SentenceWithId("utt2", "a").flattenReference().id);
  }
}
