/*
 * A scroll bar with a flat look. Its UI paints only an optional track fill and a solid thumb
 * rectangle, and it replaces both arrow buttons with zero-size disabled buttons. The thumb colour
 * is fixed from Palette at construction. The static nested UI reads that colour through the static
 * getThumbColor accessor. The constructor makes the bar non-opaque, so the track fill is skipped
 * unless setOpaque(true) is called later.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.plaf.basic.BasicScrollBarUI;

public final class ThemedScrollBar extends JScrollBar {

    public static Color getThumbColor(ThemedScrollBar bar) {
        return bar.thumbColor;
    }

    private final Color thumbColor;

    public ThemedScrollBar(int orientation) {
        super(orientation);
        this.thumbColor = Palette.SCROLL_THUMB;
        // Each unit scroll moves 32, not JScrollBar's default of 1.
        this.setUnitIncrement(32);
        this.setBackground(Palette.SCROLL_BACKGROUND);
        this.setOpaque(false);
        this.setUI(new ThemedScrollBarUI());
    }

    private static class ThemedScrollBarUI extends BasicScrollBarUI {

        @Override
        public void paint(Graphics g, JComponent c) {
            Graphics2D g2 = (Graphics2D) g;
            // The cast holds because this private UI is installed only by the ThemedScrollBar
            // constructor.
            ThemedScrollBar bar = (ThemedScrollBar) c;
            if (bar.isOpaque()) {
                Rectangle track = this.getTrackBounds();
                g2.setColor(bar.getBackground());
                g2.fillRect(track.x, track.y, track.width, track.height);
            }
            final Rectangle thumb = this.getThumbBounds();
            // Thumb painting is skipped when the repaint region misses the thumb.
            if (!thumb.intersects(g2.getClipBounds())) {
                return;
            }
            g2.setColor(ThemedScrollBar.getThumbColor(bar));
            GripPainter.prepare(g2);
            g2.fill(new Rectangle2D.Double(thumb.x, thumb.y, thumb.width, thumb.height));
        }

        @Override
        protected JButton createDecreaseButton(int orientation) {
            return ThemedScrollBarUI.createArrowButton();
        }

        @Override
        protected JButton createIncreaseButton(int orientation) {
            return ThemedScrollBarUI.createArrowButton();
        }

        // an invisible, disabled button so the scroll bar shows no arrows
        private static JButton createArrowButton() {
            JButton button = new JButton();
            button.setPreferredSize(new Dimension());
            button.setMaximumSize(new Dimension());
            button.setEnabled(false);
            button.setRequestFocusEnabled(false);
            button.setFocusable(false);
            return button;
        }
    }

}
