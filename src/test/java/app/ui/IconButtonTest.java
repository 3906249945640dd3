/*
 * Checks IconButton's colours and icon drawing: hovering or pressing shows the brighter background
 * and leaving or releasing restores it, disabling turns it grey at the average of the channels, a
 * translucent colour gains alpha when hovered, and an icon is scaled to fit and centred. The pixel
 * checks use the paint helper from LabeledSliderTest.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class IconButtonTest {

    private static void mouse(IconButton button, int id) {
        // A left-button event at (1, 1) with one click, delivered at once to the button's
        // listeners through dispatchEvent.
        button.dispatchEvent(new MouseEvent(button, id, 0L, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void hoverAndPressBrightenAndExitRestores() {
        IconButton button = new IconButton("b");
        Color base = new Color(100, 60, 30);
        button.setBackgroundColor(base);
        mouse(button, MouseEvent.MOUSE_ENTERED);
        assertEquals(base.brighter(), button.getBackground());
        mouse(button, MouseEvent.MOUSE_EXITED);
        assertEquals(base, button.getBackground());
        mouse(button, MouseEvent.MOUSE_PRESSED);
        assertEquals(base.brighter(), button.getBackground());
        mouse(button, MouseEvent.MOUSE_RELEASED);
        assertEquals(base, button.getBackground());
    }

    @Test
    void disabledIsGrayAtTheAverage() {
        IconButton button = new IconButton("b");
        button.setBackgroundColor(new Color(200, 100, 30, 90));
        button.setEnabled(false);
        // The channel average is (200 + 100 + 30) / 3 = 110, and the alpha of 90 is kept.
        assertEquals(new Color(110, 110, 110, 90), button.getBackground());
    }

    @Test
    void translucentHoverRaisesAlphaUpTo255() {
        IconButton button = new IconButton("b");
        // Hover is set before the colour, so the colour is applied in the hovered state.
        IconButton.setHover(button, true);
        button.setBackgroundColor(new Color(100, 100, 100, 100));
        // An alpha of 100 is expected to read 140, and an alpha of 200 to stop at 255, the top of
        // the range.
        assertEquals(140, button.getBackground().getAlpha());
        button.setBackgroundColor(new Color(100, 100, 100, 200));
        assertEquals(255, button.getBackground().getAlpha());
    }

    @Test
    void nullColourThrows() {
        assertThrows(NullPointerException.class, () -> new IconButton("b").setBackgroundColor(null));
    }

    @Test
    void iconIsFittedAndCentred() {
        IconButton button = new IconButton("");
        button.setBackgroundColor(Color.BLACK);
        BufferedImage icon = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D iconGraphics = icon.createGraphics();
        iconGraphics.setColor(Color.RED);
        iconGraphics.fillRect(0, 0, 64, 32);
        iconGraphics.dispose();
        button.setIconImage(icon);
        button.setSize(100, 40);

        BufferedImage image = LabeledSliderTest.paint(button);

        // 90% of the height keeps the 2:1 ratio: a 72x36 icon at (14, 2)
        assertEquals(Color.RED.getRGB(), image.getRGB(50, 20));
        // The centring works out as (100 - 72) / 2 = 14 across and (40 - 36) / 2 = 2 down, so (16,
        // 4) lies just inside the icon's top-left corner.
        assertEquals(Color.RED.getRGB(), image.getRGB(16, 4));
        // x = 10 is left of the icon's edge at 14, and y = 0 is above its top edge at 2.
        assertNotEquals(Color.RED.getRGB(), image.getRGB(10, 20));
        assertNotEquals(Color.RED.getRGB(), image.getRGB(50, 0));
    }
}
