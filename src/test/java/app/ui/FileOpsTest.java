/*
 * Exercises FileOps in a JUnit temporary directory. makeExecutable should add only owner execute,
 * ensureDirectory should create missing parents and turn a plain file into a directory, and
 * deleteRecursively should remove a whole tree without following a symbolic link inside it and
 * return true when the path is already gone. Null arguments throw NullPointerException.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileOpsTest {

    @TempDir
    Path dir;

    @Test
    void makeExecutableAddsOwnerExecuteAndKeepsTheRest() throws Exception {
        Path file = Files.createFile(dir.resolve("run.sh"));
        // POSIX permissions are used, so on a file system without them setPosixFilePermissions
        // throws UnsupportedOperationException.
        Files.setPosixFilePermissions(file, PosixFilePermissions.fromString("rw-r-----"));
        FileOps.makeExecutable(file.toString());
        // Only the owner's x is added: rw- becomes rwx, and the group and other bits stay as they
        // were.
        assertEquals("rwxr-----", PosixFilePermissions.toString(Files.getPosixFilePermissions(file)));
    }

    @Test
    void ensureDirectoryCreatesParentsAndReplacesAPlainFile() throws Exception {
        File nested = dir.resolve("a/b/c").toFile();
        FileOps.ensureDirectory(nested);
        assertTrue(nested.isDirectory());

        File plain = Files.createFile(dir.resolve("plain")).toFile();
        FileOps.ensureDirectory(plain);
        assertTrue(plain.isDirectory());
    }

    @Test
    void deleteRecursivelyRemovesATreeAndAcceptsAnAbsentFile() throws Exception {
        Path tree = dir.resolve("tree");
        Files.createDirectories(tree.resolve("x/y"));
        Files.createFile(tree.resolve("x/y/file"));
        Path outside = Files.createDirectories(dir.resolve("outside"));
        Files.createFile(outside.resolve("kept"));
        // The link inside the tree points at a directory outside it.
        Files.createSymbolicLink(tree.resolve("x/link"), outside);
        assertTrue(FileOps.deleteRecursively(tree.toFile()));
        assertFalse(Files.exists(tree));
        // The outside file survives, so the link was removed rather than followed.
        assertTrue(Files.exists(outside.resolve("kept")));
        // A second call on the now absent tree still returns true.
        assertTrue(FileOps.deleteRecursively(tree.toFile()));
    }

    @Test
    void nullArgumentsThrow() {
        assertThrows(NullPointerException.class, () -> FileOps.makeExecutable(null));
        assertThrows(NullPointerException.class, () -> FileOps.ensureDirectory(null));
        assertThrows(NullPointerException.class, () -> FileOps.deleteRecursively(null));
    }
}
