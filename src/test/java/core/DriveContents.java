/*
 * Turns the bytes a FileMetadata holds into UTF-8 text, so tests can compare uploaded contents
 * with plain strings.
 */
package core;

import java.nio.charset.StandardCharsets;

/**
 * Reads what the in-memory drive holds for a file, which the app itself never reads back.
 */
public final class DriveContents {

    public static String text(FileMetadata file) {
        return new String(file.bytes, StandardCharsets.UTF_8);
    }
}
