package app.ui;

/**
 * Input that counts how far it has been read and how much is left.
 */
public interface CountedInput {

    long countPosition();

    long countRemaining();
}
