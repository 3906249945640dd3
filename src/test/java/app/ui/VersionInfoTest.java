/*
 * Checks VersionInfo: the shipped resource loads through INSTANCE, the build number becomes the
 * last part of the version string, toString prints the date with a colon in its zone offset, and
 * properties without a build throw NumberFormatException.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class VersionInfoTest {

    private static InputStream properties(String text) {
        // Turns properties text into the input stream the constructor reads.
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    @Test
    void shippedResourceLoads() {
        assertNotNull(VersionInfo.INSTANCE.getTimestamp());
    }

    @Test
    void buildAndDateMakeTheVersion() throws Exception {
        VersionInfo info = new VersionInfo(properties("build=42\ndate=2026-12-17T10:00:05+0300\n"));
        // The build value 42 becomes the last part, giving 1.0.42.
        assertEquals("1.0.42", info.getVersionString());
        assertTrue(info.toString().contains("2026-12-17T10:00:05+03:00"));
    }

    @Test
    void missingBuildThrows() {
        assertThrows(NumberFormatException.class, () -> new VersionInfo(properties("date=2026-12-17T10:00:05Z\n")));
    }
}
