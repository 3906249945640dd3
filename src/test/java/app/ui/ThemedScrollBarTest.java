/*
 * Checks that ThemedScrollBar's arrow buttons take no room and that its thumb is painted in the
 * palette's colour. With an extent of 50 out of 100 on a 200-pixel bar, the thumb should fill
 * about the top half: rows 2 and 97 show the thumb colour and row 150 stays transparent.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.JScrollBar;

import org.junit.jupiter.api.Test;

class ThemedScrollBarTest {

    @Test
    void arrowsTakeNoRoomAndTheThumbIsPaintedInThePalette() {
        ThemedScrollBar bar = new ThemedScrollBar(JScrollBar.VERTICAL);
        bar.setValues(0, 50, 0, 100);
        bar.setSize(20, 200);
        bar.doLayout();
        for (Component arrow : bar.getComponents()) {
            // Every child, which here means the arrow buttons, has zero height after layout.
            assertEquals(0, arrow.getHeight());
        }

        BufferedImage image = LabeledSliderTest.paint(bar);
        assertEquals(Palette.SCROLL_THUMB.getRGB(), image.getRGB(10, 2));
        assertEquals(Palette.SCROLL_THUMB.getRGB(), image.getRGB(10, 97));
        assertEquals(0, image.getRGB(10, 150));
    }
}
