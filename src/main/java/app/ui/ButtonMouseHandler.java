/*
 * Tracks press, release, entry and exit on one IconButton, setting its hover and active flags
 * through IconButton's static setters and then calling refresh so the background is recomputed
 * from the new flags.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class ButtonMouseHandler extends MouseAdapter {

    public final IconButton iconButton;

    public ButtonMouseHandler(IconButton iconButton) {
        this.iconButton = iconButton;
    }


    @Override
    public void mousePressed(MouseEvent e) {
        IconButton.setActive(iconButton, true);
        IconButton.refresh(iconButton);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        IconButton.setActive(iconButton, false);
        IconButton.refresh(iconButton);
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        IconButton.setHover(iconButton, true);
        IconButton.refresh(iconButton);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // Leaving the button also clears active, so a press dragged off the button does not keep
        // the pressed colour.
        IconButton.setHover(iconButton, false);
        IconButton.setActive(iconButton, false);
        IconButton.refresh(iconButton);
    }
}
