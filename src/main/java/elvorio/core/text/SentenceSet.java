/*
 * Holds sentences keyed by id, iterated in insertion order, and rejects a second sentence whose id
 * equals one already added, logging a warning. Sets are created by the constructor, either
 * directly or through the file loaders and cleaners, which delegate parsing and cue-word removal
 * to SentenceWithId. Cleaning and intersection return new sets. Only the remove methods change the
 * set's contents after construction. Sorted views and save order sentences by id string.
 */
package elvorio.core.text;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import elvorio.core.Histogram;
import elvorio.core.io.SimpleTextWriter;
import elvorio.core.logging.Log;

/**
 * A map data type that allows sentences to be mapped by ids
 */
public class SentenceSet implements Iterable<SentenceWithId> {

  /**
   * Iteration follows load order; use getSentencesSorted or keysSorted for id order.
   */
  private Map<String, SentenceWithId> sentenceMap = new LinkedHashMap<>();

  /**
   * If two sentences share an id, the later one replaces the value but keeps the first key's
   * position, because LinkedHashMap keeps insertion order when a key is put again.
   */
  public static Map<String, SentenceWithId> toMap(Set<SentenceWithId> sentences) {
    Map<String, SentenceWithId> result = new LinkedHashMap<>();
    for (SentenceWithId sentence : sentences) {
      result.put(sentence.id, sentence);
    }
    return result;
  }

  public static SentenceSet loadFromFile(File sentenceFile) throws IOException {
    return new SentenceSet(SentenceWithId.loadFromFile(sentenceFile.toPath()));
  }

  public static SentenceSet loadAndClean(File file) throws IOException {
    return new SentenceSet(SentenceWithId.getFromReferenceFileAndClean(file));
  }

  /**
   * Builds a new set from the cleaned copies and leaves this set unchanged.
   */
  public SentenceSet clean() throws IOException {
    List<SentenceWithId> clean = new ArrayList<>();
    for (SentenceWithId sentenceWithId : this) {
      clean.add(sentenceWithId.deleteCueWords());
    }
    return new SentenceSet(clean);
  }

  public static SentenceSet getClean(Collection<SentenceWithId> sentences) {
    List<SentenceWithId> clean = new ArrayList<>();
    for (SentenceWithId sentence : sentences) {
      clean.add(sentence.deleteCueWords());
    }

    return new SentenceSet(clean);
  }

  /**
   * SentenceWithId equality compares ids only, so duplicates are detected by id and the first
   * occurrence wins. For example, ids a, b, a give a set of a, b and one warning.
   */
  public SentenceSet(Collection<SentenceWithId> sentenceSet) {
    // check for duplication
    LinkedHashSet<SentenceWithId> s = Sets.newLinkedHashSet();
    for (SentenceWithId line : sentenceSet) {
      if (s.contains(line)) {
        Log.warn("Duplicated reference line %s will be ignored.", line);
      } else {
        s.add(line);
      }
    }
    sentenceMap = toMap(s);
  }

  /**
   * Order follows the argument's iteration, but each value is taken from this set. For example,
   * this set holding x as "hi" and an argument holding x as "yo" and y gives a set with only x as
   * "hi".
   */
  public SentenceSet intersection(SentenceSet set) {
    LinkedHashSet<SentenceWithId> newSet = Sets.newLinkedHashSet();
    for (SentenceWithId sentence : set) {
      if (sentenceMap.containsKey(sentence.id)) {
        newSet.add(sentenceMap.get(sentence.id));
      }
    }
    return new SentenceSet(newSet);
  }

  /**
   * Keys appear in the argument's iteration order, not this set's order.
   */
  public List<String> mutualKeys(SentenceSet set) {
    List<String> result = new ArrayList<>();
    for (SentenceWithId sentenceWithId : set) {
      if (sentenceMap.containsKey(sentenceWithId.id)) {
        result.add(sentenceWithId.id);
      }
    }
    return result;
  }

  public void remove(String key) {
    sentenceMap.remove(key);
  }

  public void remove(Iterable<String> keys) {
    for (String key : keys) {
      sentenceMap.remove(key);
    }
  }

  public boolean contains(String id) {
    return sentenceMap.containsKey(id);
  }

  public SentenceWithId getSentence(String id) {
    return sentenceMap.get(id);
  }

  public TokenSequence getSequence(String id) {
    // An unknown id makes the map return null, so dereferencing it throws NullPointerException;
    // getSentenceString returns null instead.
    return sentenceMap.get(id).sequence;
  }

  /**
   * Returns the map's live key view, so removing keys from it also removes those sentences from
   * this set.
   */
  public Set<String> keys() {
    return sentenceMap.keySet();
  }

  public List<SentenceWithId> getSentencesSorted() {
    List<SentenceWithId> result = Lists.newArrayList(sentenceMap.values());
    Collections.sort(result);
    return result;
  }

  /**
   * Each line is written as tokens followed by the id in parentheses. Because that line ends with
   * ")", loadFromFile reads such a file in the parenthesized style.
   */
  public void save(File file) throws IOException {
    try (SimpleTextWriter writer = SimpleTextWriter.keepOpenUTF8Writer(file)) {
      for (SentenceWithId sentence : getSentencesSorted()) {
        writer.writeLine(sentence.asString());
      }
    }
  }

  /**
   * Uses natural String order, so "10" sorts before "9".
   */
  public List<String> keysSorted() {
    List<String> keys = Lists.newArrayList(keys());
    Collections.sort(keys);
    return keys;
  }

  public String getSentenceString(String id) {
    SentenceWithId sw = sentenceMap.get(id);
    return sw == null ? null : sw.sequenceAsString();
  }

  @Override
  public Iterator<SentenceWithId> iterator() {
    return sentenceMap.values().iterator();
  }

  public int size() {
    return sentenceMap.size();
  }

  /**
   * Every occurrence of a token in any sentence is counted.
   */
  public Histogram<String> getWordHistogram() {
    Histogram<String> h = new Histogram<>();
    for (SentenceWithId sentenceWithId : sentenceMap.values()) {
      h.add(sentenceWithId.sequence.getTokens());
    }
    return h;
  }
}
