/*
 * Draws a borderless button whose background follows its enabled, hover and pressed state, and
 * which can paint a centred image over its face. The stored base colour changes only through
 * setBackgroundColor. updateBackground derives the shown background from it and runs from
 * setBackgroundColor, from setEnabled, and through refresh from the mouse handler. IconButtonUI
 * does the painting and calls paintIconFor when an icon is set. The scaled copy of the icon is
 * cached in scaledIcon and dropped when a new image is set.
 */
package app.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

import lombok.NonNull;

public final class IconButton extends JButton {

    private Color backgroundColor;

    private boolean hover;

    private boolean active;

    private Image iconImage;

    /**
     * Cache of the last drawn image: the rescaled copy in fit mode, otherwise the original image
     * itself.
     */
    private Image scaledIcon;

    private boolean fitIcon;

    public IconButton(String text) {
        super(text);
        this.backgroundColor = Palette.DEFAULT_BACKGROUND;
        this.fitIcon = true;

        this.setBackground(backgroundColor);
        this.setForeground(Palette.DEFAULT_FOREGROUND);
        this.setBorder(new EmptyBorder(0, 0, 0, 0));

        this.setUI(new IconButtonUI(this));
        addMouseListener(new ButtonMouseHandler(this));
    }

    public void setBackgroundColor(@NonNull Color c) {
        if (c == null) {
            // The 46-byte message is unpacked from the longs in nullColorMessage.
            throw new NullPointerException(nullColorMessage());
        }
        this.backgroundColor = c;
        // A colour with alpha below 255 makes the button non-opaque, so Swing paints whatever is
        // behind it first.
        if (c.getAlpha() != 255) {
            setOpaque(false);
        }
        updateBackground();
    }

    public void setIconImage(Image iconImage) {
        this.iconImage = iconImage;
        // Clearing the cache forces paintIcon to rebuild the scaled copy from the new image.
        scaledIcon = null;
    }

    public void setFitIcon(boolean fitIcon) {
        this.fitIcon = fitIcon;
    }

    /**
     * Only stores the flag and returns the value passed in; the caller must call refresh
     * afterwards for the background to follow.
     */
    public static boolean setActive(IconButton btn, boolean active) {
        btn.active = active;
        return active;
    }

    public static boolean setHover(IconButton btn, boolean hover) {
        btn.hover = hover;
        return hover;
    }

    public static Image getIconImage(IconButton btn) {
        return btn.iconImage;
    }

    private void updateBackground() {
        if (!isEnabled()) {
            int r = backgroundColor.getRed();
            int g = backgroundColor.getGreen();
            int b = backgroundColor.getBlue();
            // When disabled, the button uses the integer mean of the three channels and keeps the
            // base alpha. For example, (200+100+30)/3 gives 110.
            int gray = (r + g + b) / 3;
            setBackground(new Color(gray, gray, gray, backgroundColor.getAlpha()));
        } else if (active || hover) {
            // For a translucent base, the brightened colour's alpha is also raised by 40% and
            // capped at 255. For example, 100 becomes 140 and 200 becomes 255.
            if (backgroundColor.getAlpha() != 255) {
                Color brighter = backgroundColor.brighter();
                brighter = new Color(brighter.getRed(),
                        brighter.getGreen(),
                        brighter.getBlue(),
                        (int) Math.min(255.0, brighter.getAlpha() * 1.4));
                setBackground(brighter);
            } else {
                setBackground(backgroundColor.brighter());
            }
        } else {
            setBackground(backgroundColor);
        }
    }

    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        // Recomputing right after the flag changes makes the gray disabled colour appear at once.
        updateBackground();
    }

    private void paintIcon(Graphics g) {
        // draw icon
        Image img = iconImage;
        int iconW;
        int iconH;
        if (fitIcon) {
            final double SCALED_FACTOR = 0.9;

            // Fit mode scales the image to 90% of the button's shorter side and takes the other
            // side from the image's aspect ratio. For example, a 200x50 button with a 64x32 image
            // gives iconH 45 and iconW 90.
            if (getWidth() > getHeight()) {
                iconH = (int) (getHeight() * SCALED_FACTOR);
                iconW = (int) (1.0 * img.getWidth(null) / img.getHeight(null) * iconH);
            } else {
                iconW = (int) (getWidth() * SCALED_FACTOR);
                iconH = (int) (1.0 * img.getHeight(null) / img.getWidth(null) * iconW);
            }
            // rescale only when the cached image does not match the target size
            if (scaledIcon == null
                    || scaledIcon.getWidth(null) != iconW
                    || scaledIcon.getHeight(null) != iconH) {
                scaledIcon = img.getScaledInstance(iconW, iconH, Image.SCALE_SMOOTH);
            }
        } else {
            iconW = img.getWidth(null);
            iconH = img.getHeight(null);
            // Without fitting, the image is drawn at its natural size and itself becomes the
            // cache.
            scaledIcon = img;
        }

        // Centres the image. If it is larger than the button, x or y goes negative and the image
        // is clipped evenly on both sides.
        int x = (getWidth() - iconW) / 2;
        int y = (getHeight() - iconH) / 2;
        g.drawImage(scaledIcon, x, y, null);
    }

    public static void paintIconFor(IconButton btn, Graphics g) {
        btn.paintIcon(g);
    }

    /**
     * Used by ButtonMouseHandler to recompute the background from the current flags.
     */
    public static void refresh(IconButton btn) {
        btn.updateBackground();
    }

    /**
     * Builds the null-colour exception message by unpacking six longs with one key into 48 bytes.
     * It keeps the first 46 and decodes them with the platform default charset.
     */
    private static String nullColorMessage() {
        long[] parts = new long[6];
        parts[0] = -1508955972708813173L;
        parts[1] = -4750732996299148409L;
        parts[2] = -357160342142344064L;
        parts[3] = -1509194605320341619L;
        parts[4] = -630474691961701499L;
        parts[5] = -7034619857380182118L;
        byte[] bytes = Arrays.copyOf(unpack(parts, -7034500646055192599L), 46);
        return new String(bytes, 0, 46);
    }

    // XORs each long with the key and splits it into little-endian bytes
    private static byte[] unpack(long[] parts, long key) {
        byte[] bytes = new byte[parts.length * 8];
        for (int i = 0; i < parts.length; i++) {
            for (int j = 0; j < 8; j++) {
                bytes[i * 8 + j] = (byte) ((parts[i] ^ key) >> j * 8 & 0xffL);
            }
        }
        return bytes;
    }
}
