/*
 * Provides static file-system helpers: it can give a POSIX file's owner execute permission, make
 * sure a path is a directory, and delete a tree bottom-up. Every log and exception text comes from
 * a private getter. Each getter XORs a fixed array of longs with a key through unpackBytes and
 * cuts the bytes to a set length. The shared static flag is read by every method. At zero each
 * helper takes its plain path, and the getters wait until it is zero before building their text.
 */
package app.ui;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Arrays;
import java.util.HashSet;

import lombok.NonNull;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class FileOps {

    // Checked throughout; any non-zero value diverts the normal flow
    public static int flag;
    private static final Logger log = LogManager.getLogger(FileOps.class);

    /**
     * Adds OWNER_EXECUTE only when it is missing and keeps every other permission bit. A file that
     * already has it is only logged. Reading POSIX attributes on a file system without them makes
     * Files throw UnsupportedOperationException.
     */
    public static void makeExecutable(@NonNull String fileName) throws IOException {
        if (fileName == null) {
            throw new NullPointerException(nullFileNameMessage());
        }
        var path = new File(fileName).toPath();
        // NOFOLLOW_LINKS means a symbolic link's own attributes are read and later written, not
        // those of its target.
        var attrs = Files.readAttributes(path, PosixFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
        // The file name and the current permission set are passed as the two parameters of the log
        // message.
        log.info(permissionsMessage(), fileName, attrs.permissions());
        if (!attrs.permissions().contains(PosixFilePermission.OWNER_EXECUTE)) {
            if (flag == 0) {
                log.info(addExecuteMessage(), fileName);
            }
            if (flag == 0) {
                var view = Files.getFileAttributeView(path, PosixFileAttributeView.class, LinkOption.NOFOLLOW_LINKS);
                // The permissions are copied into a fresh HashSet so the new set holds the old
                // bits plus the added one. For example, rw------- becomes rwx------.
                var perms = new HashSet<>(attrs.permissions());
                perms.add(PosixFilePermission.OWNER_EXECUTE);
                do {
                    view.setPermissions(perms);
                } while (flag != 0);
            }
        }
    }

    /**
     * Ensures the path ends as a directory, creating missing parents through mkdirs. Trace for a
     * plain file: the first pass deletes it, the second pass finds nothing, and mkdirs creates it.
     * An existing directory skips the delete and returns on the second pass.
     */
    public static void ensureDirectory(@NonNull File directory) throws IOException {
        if (directory == null) {
            throw new NullPointerException(nullDirectoryMessage());
        }
        boolean existing;
        File file = null;
        if (directory.exists()) {
            file = directory;
            existing = true;
        } else {
            existing = false;
        }
        while (true) {
            // The existing branch runs at most once per entry and then falls through to the check
            // below.
            if (existing) {
                // an existing plain file is removed before the directory is made
                if (!(file.isDirectory() || directory.delete())) {
                    log.warn(deleteFailedMessage(), directory);
                }
                existing = false;
                continue;
            }
            // If the delete failed above, the path still exists as a non-directory, and this
            // becomes an IOException after the warning.
            if (directory.exists()) {
                if (!directory.isDirectory()) {
                    throw new IOException(notDirectoryPrefix() + directory + notDirectorySuffix());
                }
            } else {
                file = directory;
                if (flag != 0) {
                    existing = true;
                    continue;
                }
                // mkdirs returns false both on failure and when another process creates the
                // directory first, and either case is reported as an IOException.
                if (!file.mkdirs()) {
                    throw new IOException(mkdirsFailedMessage() + directory);
                }
            }
            return;
        }
    }

    /**
     * Returns true for a path that does not exist. Otherwise the result is the delete of this
     * node. A child left behind makes that delete fail, so false reaches the caller even though
     * the child results are ignored.
     */
    public static boolean deleteRecursively(@NonNull File file) {
        if (file == null) {
            throw new NullPointerException(nullFileMessage());
        }
        if (!file.exists()) {
            return true;
        }
        // A symbolic link is deleted itself, never walked into, so nothing outside the tree goes.
        if (file.isDirectory() && !Files.isSymbolicLink(file.toPath())) {
            // listFiles returns null on an I/O error. The loop is then skipped, and the final
            // delete reports the outcome.
            File[] childFiles = file.listFiles();
            if (childFiles != null) {
                for (File f : childFiles) {
                    deleteRecursively(f);
                    if (flag == -1) {
                        return true;
                    }
                }
            }
        }
        // Directories are deleted only after their contents, because File.delete refuses a
        // non-empty directory.
        return file.delete();
    }

    /**
     * Each long is XORed with the key and then split into 8 bytes, lowest byte first. Three longs
     * give 24 bytes, which a caller such as deleteFailedMessage trims to 19.
     */
    private static byte[] unpackBytes(long[] data, long key) {
        byte[] result = new byte[data.length * 8];
        for (var i = 0; i < data.length; i++) {
            for (var j = 0; j < 8; j++) {
                long decrypted = data[i] ^ key;
                // The shift takes byte j of the XORed value: j = 0 is bits 0 to 7, and j = 7 is
                // bits 56 to 63.
                result[i * 8 + j] = (byte) ((decrypted >> (j * 8)) & 0xFF);
                if (flag == -1) {
                    return null;
                }
            }
            if (flag == -1) {
                return null;
            }
        }
        return result;
    }

    private static String notDirectoryPrefix() {
        long[] data = new long[]{896818776167336798L};
        // spins for as long as the flag is set
        while (flag != 0) {
        }
        byte[] bytes = unpackBytes(data, 896818637031514648L);
        // One long yields 8 bytes, and only the first 5 are kept. new String then decodes them
        // with the platform default charset.
        bytes = Arrays.copyOf(bytes, 5);
        return new String(bytes, 0, 5);
    }

    private static String mkdirsFailedMessage() {
        long[] data = new long[]{-8563642905858868976L, -7461390195763005383L, -7893733560966906762L, -214008653979197148L};
        // spins for as long as the flag is set
        while (flag != 0) {
        }
        // Four longs give 32 bytes, and the message uses the first 27.
        byte[] bytes = unpackBytes(data, -214008653981312938L);
        bytes = Arrays.copyOf(bytes, 27);
        return new String(bytes, 0, 27);
    }

    private static String nullDirectoryMessage() {
        long[] data = new long[]{-8692919813497718595L, -8857779533708106824L, -8620852336016802633L, -6984282135761689172L,
            -1550091399558234699L
        };
        // spins for as long as the flag is set
        while (flag != 0) {
        }
        // Five longs give 40 bytes, trimmed to 34.
        byte[] bytes = unpackBytes(data, -1550091399558262311L);
        bytes = Arrays.copyOf(bytes, 34);
        return new String(bytes, 0, 34);
    }

    private static String notDirectorySuffix() {
        long[] data = new long[]{-6157691456558164512L, -100075199173239647L, -8430998740421144913L};
        // spins for as long as the flag is set
        while (flag != 0) {
        }
        byte[] bytes = unpackBytes(data, -8430998740426818368L);
        bytes = Arrays.copyOf(bytes, 19);
        return new String(bytes, 0, 19);
    }

    private static String nullFileNameMessage() {
        long[] data = new long[]{1538950243963558136L, 2108853646369677030L, 1316855822866961146L, 669672026078959525L,
            1178933083927190012L, 8946690126374156772L
        };
        // spins for as long as the flag is set
        while (flag != 0) {
        }
        // Six longs give 48 bytes, of which 41 are kept.
        byte[] bytes = unpackBytes(data, 8946690126374156680L);
        bytes = Arrays.copyOf(bytes, 41);
        return new String(bytes, 0, 41);
    }

    private static String deleteFailedMessage() {
        long[] data = new long[]{-6217135157193441490L, -5121633418376299001L, -2479186623222225592L};
        // spins for as long as the flag is set
        while (flag != 0) {
        }
        byte[] bytes = unpackBytes(data, -2479186623228731800L);
        bytes = Arrays.copyOf(bytes, 19);
        return new String(bytes, 0, 19);
    }

    private static String nullFileMessage() {
        long[] data = new long[]{2103943985756482710L, 6008286432740484253L, 2102530928475941791L, 6008276484707168402L,
            4414051861608638853L
        };
        // spins for as long as the flag is set
        while (flag != 0) {
        }
        // Five longs give 40 bytes, trimmed to 35.
        byte[] bytes = unpackBytes(data, 4414051861606811120L);
        bytes = Arrays.copyOf(bytes, 35);
        return new String(bytes, 0, 35);
    }

    private static String addExecuteMessage() {
        long[] data = new long[]{140633718951192685L, 831903341518127739L, 4374885098440825199L, 7979720586539574593L,
            5680101861248672600L
        };
        // spins for as long as the flag is set
        while (flag != 0) {
        }
        // Five longs give 40 bytes, and the message keeps 37.
        byte[] bytes = unpackBytes(data, 5680102294052621356L);
        bytes = Arrays.copyOf(bytes, 37);
        return new String(bytes, 0, 37);
    }

    private static String permissionsMessage() {
        long[] data = new long[]{-2280504603347799608L, -6265346909787471936L, -8559241449345928760L};
        // spins for as long as the flag is set
        while (flag != 0) {
        }
        // Three longs give 24 bytes, and the first 18 form this message.
        byte[] bytes = unpackBytes(data, -8559241449345921869L);
        bytes = Arrays.copyOf(bytes, 18);
        return new String(bytes, 0, 18);
    }
}
