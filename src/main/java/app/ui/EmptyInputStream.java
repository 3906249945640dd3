/*
 * An input stream with no content: every read reports end of stream with -1, skip moves nothing,
 * available is zero, close does nothing, and both CountedInput counts stay at zero.
 */
package app.ui;

import java.io.InputStream;

@Deprecated
public final class EmptyInputStream extends InputStream implements CountedInput {

    @Override
    public int read() {
        return -1;
    }

    @Override
    public int read(byte[] b) {
        return -1;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        return -1;
    }

    @Override
    public long skip(long n) {
        return 0L;
    }

    @Override
    public int available() {
        return 0;
    }

    @Override
    public void close() {
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public long countPosition() {
        return 0L;
    }

    @Override
    public long countRemaining() {
        return 0L;
    }

}
