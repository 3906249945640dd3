package app.ui;

import java.awt.Color;

/**
 * Colours of the launcher's one dark theme, named as the themed components read them.
 */
public final class Palette {

    public static final Color DEFAULT_BACKGROUND = new Color(52, 56, 64);

    public static final Color DEFAULT_FOREGROUND = new Color(230, 230, 230);

    public static final Color SLIDER_BACKGROUND = new Color(90, 150, 230);

    public static final Color SLIDER_FOREGROUND = new Color(200, 200, 200);

    public static final Color SCROLL_THUMB = new Color(110, 116, 128);

    public static final Color SCROLL_BACKGROUND = new Color(36, 39, 45);

    private Palette() {
    }
}
