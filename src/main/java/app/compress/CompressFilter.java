package app.compress;

/**
 * Decides which pictures get compressed; the others are handed back unchanged.
 */
public interface CompressFilter {

    boolean accept(String path);
}
