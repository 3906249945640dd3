/*
 * Checks that EmptyInputStream reports end of stream from each read form, skips nothing, and
 * counts zero for both position and remaining.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class EmptyInputStreamTest {

    @Test
    void alwaysAtItsEnd() {
        EmptyInputStream in = new EmptyInputStream();
        assertEquals(-1, in.read());
        assertEquals(-1, in.read(new byte[4]));
        assertEquals(-1, in.read(new byte[4], 1, 2));
        assertEquals(0L, in.skip(10));
        assertEquals(0L, in.countPosition());
        assertEquals(0L, in.countRemaining());
    }
}
