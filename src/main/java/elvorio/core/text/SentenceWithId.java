package elvorio.core.text;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import elvorio.core.io.SimpleTextReader;
import elvorio.core.io.Strings;
import elvorio.core.logging.Log;

/**
 * Represents a sentence with a unique id. The unique id is used in some language processing toolkits as a key to map each sentence with a speech file.
 */
public class SentenceWithId implements Comparable<SentenceWithId> {
  public final String id;
  public final TokenSequence sequence;

  /**
   * A non-empty id made only of spaces passes this check and becomes empty after trimming.
   */
  public SentenceWithId(String id, TokenSequence sequence) {
    if (id == null || id.length() == 0) {
      throw new IllegalArgumentException("Id cannot be null or empty.");
    }
    this.id = id.trim();//trim spaces to be on the safe side
    this.sequence = sequence;
  }

  /**
   * Blank lines are dropped. The format of the whole file is chosen from the first remaining line:
   * if it contains "(" and ends with ")", every line is parsed Sphinx style, otherwise Kaldi
   * style.
   */
  public static List<SentenceWithId> loadFromFile(Path path) throws IOException {
    List<String> lines = Files.readAllLines(path)
      .stream().filter(s -> s.trim().length() > 0).collect(Collectors.toList());

    if (lines.size() == 0)//if empty return empty set
      return Collections.emptyList();

    String first = lines.get(0).trim();
    if (first.contains("(") && first.endsWith(")"))
      return loadSphinxStyle(lines);

    return loadKaldiStyle(lines);
  }

  public static List<SentenceWithId> loadSphinxStyle(File file) throws IOException {
    List<String> lines = SimpleTextReader.trimmingUTF8Reader(file).asStringList();
    return loadSphinxStyle(lines);
  }

  /**
   * Repeated ids are only logged and both lines are kept; the SentenceSet constructor later keeps
   * the first.
   */
  private static List<SentenceWithId> loadSphinxStyle(List<String> lines) {
    List<SentenceWithId> sentenceWithIds = new ArrayList<>(lines.size());
    Set<String> ids = new HashSet<>();
    for (String line : lines) {
      SentenceWithId e = fromIdString(line);
      if (ids.contains(e.id))
        Log.warn("There was already a line with same id:" + e);
      ids.add(e.id);
      sentenceWithIds.add(e);
    }
    return sentenceWithIds;
  }

  public static List<SentenceWithId> loadKaldiStyle(File file) throws IOException {
    List<String> lines = SimpleTextReader.trimmingUTF8Reader(file).asStringList();
    return loadKaldiStyle(lines);
  }

  private static List<SentenceWithId> loadKaldiStyle(List<String> lines) {
    List<SentenceWithId> sentenceWithIds = new ArrayList<>(lines.size());
    Set<String> ids = new HashSet<>();
    for (String line : lines) {
      SentenceWithId e = fromKaldiIdString(line);
      if (ids.contains(e.id))
        Log.warn("There was already a line with same id:" + e);
      ids.add(e.id);
      sentenceWithIds.add(e);
    }
    return sentenceWithIds;
  }

  /**
   * Gets a sorted map from reference file that contains sentence id-content pairs where sentence ids are as keys.
   *
   * @param file file from which the sentences are read
   * @return a sorted map of sentences IDs as keys and sentences on the contents.
   * @throws IOException
   */
  public static Map<String, SentenceWithId> getFromReferenceFileAsSortedMap(File file) throws IOException {
    // TreeMap keeps ids in natural String order; a later line with a repeated id replaces the
    // earlier one.
    Map<String, SentenceWithId> result = new TreeMap<>();
    for (SentenceWithId sentence : loadFromFile(file.toPath())) {
      result.put(sentence.id, sentence);
    }
    return result;
  }

  /**
   * Reads sentences from file and removes cue words from each of them.
   */
  public static List<SentenceWithId> getFromReferenceFileAndClean(File file) throws IOException {
    List<SentenceWithId> lines = loadFromFile(file.toPath());
    List<SentenceWithId> sentenceWithIds = new ArrayList<>();
    for (SentenceWithId line : lines) {
      sentenceWithIds.add(line.deleteCueWords());
    }
    return sentenceWithIds;
  }


  /**
   * Removes all SPHINX cue words.
   *
   * @return sentence by deleting CUE words from current sentence
   */
  public SentenceWithId deleteCueWords() {
    // The steps run in order. For example, "<s> hello +um+ world </s>" loses both tags and "+um+",
    // then trimming gives "hello  world".
    String clean = sequence.asString()
      .replaceAll("[\\^@]", "")//remove ^ and @ characters
      .replaceAll("<[^><]+>", "")//removes <tags> such as <ns>
      .replaceAll("[+]+[^+]+[+]+", "")//removes +tags+ such as +um+
      .replaceAll("\\b(SIL|FIL)\\b", "")//silence and fillers
      .trim();
    return new SentenceWithId(id, clean);
  }

  /**
   * Unlike the other constructor, this one does not check the id, so a null id fails at trim with
   * NullPointerException.
   */
  public SentenceWithId(String id, String sequenceString) {
    this.id = id.trim();
    sequence = new TokenSequence(sequenceString);
  }

  /**
   * Creates a new instance of sentence with this ID and the given content
   *
   * @param newContent a string containing the content for the item
   * @return a new instance of sentence copied for the given string with same ID.
   */
  public SentenceWithId copyFor(String newContent) {
    return new SentenceWithId(id, new TokenSequence(newContent));
  }

  public SentenceWithId flattenReference() {
    String flatId = Strings.subStringAfterLast(id, "/");
    // The new sentence shares this token sequence instead of copying it.
    return new SentenceWithId(flatId, sequence);
  }

  /**
   * Produces "content (id)", the form that fromIdString parses.
   */
  public String asString() {
    return sequence.asString() + " ("
      + id + ")";
  }

  public String asKaldiString() {
    return id + " "
      + sequence.asString();
  }

  @Override
  public String toString() {
    return asString();
  }

  public String sequenceAsString() {
    return sequence.asString();
  }


  /**
   * The match is non-greedy, so it stops at the first ")" after "(", e.g. "hello world (utt1)"
   * yields "utt1".
   */
  private static final Pattern idPattern = Pattern.compile("(?:\\()(.+?)(?:\\))");//find everything in parentheses (). Extract it as a group

  /**
   * The first parenthesized group becomes the id, yet every parenthesized group is removed from
   * the content.
   */
  public static SentenceWithId fromIdString(String str) {

    Matcher contentMatcher = idPattern.matcher(str);
    String id = contentMatcher.find() ? contentMatcher.group(1) : "";

    if (!Strings.hasText(id))
      throw new IllegalArgumentException("cannot find id of the sentence. " + str);

    //remove ID and parentheses
    String sentence = str.replaceAll(idPattern.pattern(), "");

    return new SentenceWithId(id, new TokenSequence(sentence));
  }

  /**
   * Parses the sentence with its ID from the given String
   *
   * @return sentence with its ID
   */
  public static SentenceWithId fromKaldiIdString(String str) {

    str = str.trim();

    if (str.length() == 0)
      throw new IllegalArgumentException("Cannot generate SentenceWithID from an empty String. ");

    // The line is split only at the first space character, so a tab does not separate the id. A
    // line with no space becomes an id with empty content.
    int spaceIndex = str.indexOf(" ");
    if (spaceIndex == -1) {
      return new SentenceWithId(str, "");
    }

    String id = str.substring(0, spaceIndex);
    String content = str.substring(spaceIndex);

    return new SentenceWithId(id, content);
  }

  /**
   * Save sentences in to the given path
   *
   * @param path  a path where the file will be created
   * @param items list of sentence-ID pairs to be saved
   * @throws IOException
   */
  public static void saveKaldiStyle(Path path, Collection<SentenceWithId> items) throws IOException {


    // The input is copied before sorting so the caller's collection is not reordered. Output is in
    // id order.
    List<SentenceWithId> sorted = new ArrayList<>(items);
    Collections.sort(sorted);

    try (PrintWriter pw = new PrintWriter(path.toFile(), "utf-8")) {
      //write sentences with IDs to a text file (path)
      for (SentenceWithId sentenceWithId : sorted) {
        pw.println(sentenceWithId.asKaldiString());
      }
    }
  }

  /**
   * Compares ids in natural String order, which matches equals because both use only the id.
   */
  @Override
  public int compareTo(SentenceWithId o) {
    return this.id.compareTo(o.id);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    SentenceWithId that = (SentenceWithId) o;

    return id.equals(that.id);

  }

  @Override
  public int hashCode() {
    return id.hashCode();
  }
}
