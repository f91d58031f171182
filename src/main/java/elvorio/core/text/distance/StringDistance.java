package elvorio.core.text.distance;

import elvorio.core.text.TokenSequence;

/**
 * Interface describing various distance functions as used for text
 * comparing/similarity.
 */
public interface StringDistance {
    /**
     * Each implementation defines its own scale for the returned distance.
     */
    public double distance(final String s1, final String s2);
    public int sourceSize(final TokenSequence seq);
}
