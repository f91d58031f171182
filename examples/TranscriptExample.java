/*
 * Loads a transcript into a sentence set and prints how many sentences it has. It then prints each
 * cleaned sentence in Kaldi form, sorted by id, and saves the cleaned set. Last it prints every
 * word with its count in alphabetical order.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import elvorio.core.Histogram;
import elvorio.core.text.SentenceSet;
import elvorio.core.text.SentenceWithId;

/**
 * Loads a transcript (Sphinx or Kaldi style), removes its cue words, prints and saves the result,
 * then prints its word counts.
 */
public class TranscriptExample {
  public static void main(String[] args) throws Exception {
    if (args.length < 2) {
      System.err.println("usage: TranscriptExample <transcript> <output>");
      System.exit(1);
    }
    SentenceSet set = SentenceSet.loadFromFile(new File(args[0]));
    System.out.println(set.size() + " sentences");
    // clean returns a separate set, and the tests show that the loaded set keeps its cue words.
    SentenceSet clean = set.clean();
    for (SentenceWithId sentence : clean.getSentencesSorted()) {
      System.out.println(sentence.asKaldiString());
    }
    clean.save(new File(args[1]));
    Histogram<String> histogram = clean.getWordHistogram();
    // The words are copied into a list because the key set of a hash map has no fixed order.
    List<String> words = new ArrayList<>(histogram.keySet());
    Collections.sort(words);
    for (String word : words) {
      System.out.println(word + " " + histogram.getCount(word));
    }
  }
}
