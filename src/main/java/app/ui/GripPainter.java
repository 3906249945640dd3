package app.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Readies a Graphics for the smooth thumbs of the themed slider and scroll bar.
 */
public final class GripPainter {

    private GripPainter() {
    }

    public static void prepare(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }
}
