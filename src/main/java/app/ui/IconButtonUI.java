/*
 * Paints an IconButton in three steps: it fills the current background when the button is opaque
 * or its colour is translucent, then lets BasicButtonUI draw text and focus, then draws the icon
 * on top.
 */
package app.ui;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

public class IconButtonUI extends BasicButtonUI {

    public final IconButton iconButton;

    public IconButtonUI(IconButton iconButton) {
        this.iconButton = iconButton;
    }

    @Override
    public void update(Graphics g, JComponent c) {
        if (iconButton.isOpaque() || iconButton.getBackground().getAlpha() != 255) {
            g.setColor(c.getBackground());
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
        }

        // Filling comes first so that text and icon land over the background.
        paint(g, c);

        if (IconButton.getIconImage(iconButton) != null) {
            IconButton.paintIconFor(iconButton, g);
        }
    }

}
