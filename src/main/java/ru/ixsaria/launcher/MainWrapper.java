package ru.ixsaria.launcher;

import app.LauncherMain;

/**
 * Entry point that delegates to {@link LauncherMain}.
 */
public final class MainWrapper {

    public static void main(String[] args) {
        // Arguments pass through unchanged, and any exception from LauncherMain propagates.
        LauncherMain.main(args);
    }
}
