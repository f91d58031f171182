/*
 * Tests SentenceSet loading, cleaning, saving, lookups, removal and word counting on files written
 * to a temporary folder, and compares results as Kaldi strings joined by |.
 */
package elvorio.core.text;

import static elvorio.core.text.SentenceWithIdTest.kaldi;
import static elvorio.core.text.SentenceWithIdTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import elvorio.core.Histogram;

public class SentenceSetTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void loadKeepsFileOrderAndFirstOfRepeatedId() throws IOException {
    // The repeated id a keeps its first text, "z", and the id-only line b prints as "b " with a
    // trailing space.
    SentenceSet set = SentenceSet.loadFromFile(write(tmp, "c x y", "a z", "b", "a 50% later"));
    assertEquals("c x y|a z|b ", kaldi(Lists.newArrayList(set)));
    assertEquals("[c, a, b]", set.keys().toString());
    assertEquals(3, set.size());
  }

  @Test
  public void cleanSets() throws IOException {
    // These are Sphinx-style lines; markers such as <s>, </s>, +um+ and SIL are dropped, while the
    // ids and the file order stay.
    SentenceSet set = SentenceSet.loadAndClean(write(tmp, "<s> a +um+ b </s> (u2)", "SIL c (u1)"));
    assertEquals("u2 a b|u1 c", kaldi(Lists.newArrayList(set)));
    SentenceSet raw = SentenceSet.loadFromFile(write(tmp, "u2 <s> a", "u1 @b"));
    assertEquals("u2 a|u1 b", kaldi(Lists.newArrayList(raw.clean())));
    // clean returns a new set and leaves raw with its cue words.
    assertEquals("u2 <s> a|u1 @b", kaldi(Lists.newArrayList(raw)));
    assertEquals("u2 a|u1 b", kaldi(Lists.newArrayList(SentenceSet.getClean(Lists.newArrayList(raw)))));
  }

  @Test
  public void saveWritesSphinxInIdOrder() throws IOException {
    SentenceSet set = SentenceSet.loadFromFile(write(tmp, "b x", "a y z"));
    File file = tmp.newFile();
    set.save(file);
    // save writes Sphinx style, text then the id in parentheses, sorted by id, and the file loads
    // back to the same sentences.
    assertEquals(Arrays.asList("y z (a)", "x (b)"), Files.readAllLines(file.toPath()));
    assertEquals("a y z|b x", kaldi(Lists.newArrayList(SentenceSet.loadFromFile(file))));
  }

  @Test
  public void lookUpsAndSetOperations() throws IOException {
    SentenceSet set = SentenceSet.loadFromFile(write(tmp, "c 1", "a 2", "b 3"));
    SentenceSet other = SentenceSet.loadFromFile(write(tmp, "b other", "x 9", "c other"));
    // The intersection keeps this set's text, not other's, for the shared ids b and c.
    assertEquals("b 3|c 1", kaldi(Lists.newArrayList(set.intersection(other))));
    assertEquals(Arrays.asList("b", "c"), set.mutualKeys(other));
    assertEquals(Arrays.asList("a", "b", "c"), set.keysSorted());
    assertEquals("a 2|b 3|c 1", kaldi(set.getSentencesSorted()));
    assertEquals("2", set.getSentenceString("a"));
    assertEquals("3", set.getSequence("b").asString());
    assertEquals("c", set.getSentence("c").id);
    // Looking up a missing id gives null instead of an exception.
    assertNull(set.getSentenceString("x"));
    set.remove("a");
    // remove also takes a list, and an unknown id such as x is ignored.
    set.remove(Arrays.asList("b", "x"));
    assertFalse(set.contains("a"));
    assertTrue(set.contains("c"));
    assertEquals(1, set.size());
  }

  @Test
  public void wordHistogramCountsEachOccurrence() throws IOException {
    // Each occurrence counts, so a in "a b a" gives 2, and b across both lines gives 2.
    Histogram<String> h = SentenceSet.loadFromFile(write(tmp, "u1 a b a", "u2 b")).getWordHistogram();
    assertEquals(2, h.getCount("a"));
    assertEquals(2, h.getCount("b"));
    assertEquals(0, h.getCount("c"));
    assertEquals(2, h.keySet().size());
  }
}
