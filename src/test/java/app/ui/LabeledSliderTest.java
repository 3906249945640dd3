/*
 * Tests LabeledSlider's label building and track painting, and provides the off-screen paint
 * helper the other component tests reuse. createLabels should put a label at the minimum in the
 * slider's font and foreground, a horizontal slider should paint its track in the palette's slider
 * colour, and a vertical one should throw UnsupportedOperationException when painted.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSlider;

import org.junit.jupiter.api.Test;

class LabeledSliderTest {

    // Also paints the other themed components in their tests.
    static BufferedImage paint(JComponent component) {
        // A new ARGB image starts fully transparent, so unpainted pixels read 0.
        BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        // Paints straight into the image, so no window has to be shown.
        component.paint(g);
        g.dispose();
        return image;
    }

    @Test
    void createLabelsAddsAStyledLabelAtTheMinimum() {
        LabeledSlider slider = new LabeledSlider(5, 100, 50);
        Font font = new Font(Font.SERIF, Font.BOLD, 17);
        slider.setFont(font);
        slider.setForeground(Color.MAGENTA);
        // The key 5 is the slider's minimum, where the first label should be.
        JLabel label = (JLabel) slider.createLabels(20, 20).get(5);
        assertEquals("5", label.getText());
        assertEquals(font, label.getFont());
        assertEquals(Color.MAGENTA, label.getForeground());
    }

    @Test
    void horizontalSliderPaintsItsTrackInTheBackgroundColour() {
        LabeledSlider slider = new LabeledSlider(0, 100, 0);
        slider.setSize(200, 60);
        BufferedImage image = paint(slider);
        int track = Palette.SLIDER_BACKGROUND.getRGB();
        // The row is searched for rather than fixed, so the check does not depend on where the
        // track sits vertically.
        assertEquals(track, image.getRGB(150, findRow(image, 150, track)));
    }

    @Test
    void verticalSliderThrowsWhenItsTrackIsPainted() {
        LabeledSlider slider = new LabeledSlider(0, 100, 0);
        slider.setOrientation(JSlider.VERTICAL);
        slider.setSize(60, 200);
        assertThrows(UnsupportedOperationException.class, () -> paint(slider));
    }

    private static int findRow(BufferedImage image, int x, int rgb) {
        for (int y = 0; y < image.getHeight(); y++) {
            if (image.getRGB(x, y) == rgb) {
                return y;
            }
        }
        // Fails when no pixel in the column has the colour.
        throw new AssertionError("no pixel of the colour in column " + x);
    }
}
