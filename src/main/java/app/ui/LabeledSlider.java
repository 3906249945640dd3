/*
 * A horizontal Swing slider with its own look, drawn by an anonymous BasicSliderUI installed in
 * the constructor. The slider has a thin flat track, a round 15-pixel thumb, ticks in the
 * foreground colour and no focus outline. Its colours come from Palette constants, and labels and
 * ticks are switched on. createLabels builds the standard label table and then replaces the entry
 * at the minimum with a label styled from the slider's own font and foreground.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

public final class LabeledSlider extends JSlider {

    /**
     * Starting from the standard table keeps the default labels at every other step. The result is
     * only returned, so it takes effect once it is passed to setLabelTable.
     */
    public Hashtable createLabels(int increment, int start) {
        Hashtable labels = super.createStandardLabels(increment, start);
        JLabel minLabel = new JLabel(LabeledSlider.blankText() + getMinimum());
        minLabel.setFont(getFont());
        minLabel.setForeground(getForeground());
        // The minimum is autoboxed to an Integer key, so it overwrites any standard label already
        // at the minimum, or adds one if start skips it.
        labels.put(getMinimum(), minLabel);
        return labels;
    }

    private static String blankText() {
    	char[] mt = new char[]{};
        return new String(mt);
    }

    public LabeledSlider(int min, int max, int value) {
        super(min, max, value);
        // The UI is installed before the colours are set, and the overrides read getBackground and
        // getForeground at paint time, so later colour changes still show.
        this.setUI(new BasicSliderUI(this){
            @Override
            public void paintTrack(Graphics g) {
                Rectangle trackBounds = this.trackRect;
                // A vertical slider throws when its track is painted.
                if (this.slider.getOrientation() != JSlider.HORIZONTAL) {
                    throw new UnsupportedOperationException();
                }
                // Translating lets the fill use coordinates relative to the track, and the reverse
                // translate afterwards restores the Graphics for the rest of the UI's painting.
                g.translate(trackBounds.x, trackBounds.y);
                g.setColor(LabeledSlider.this.getBackground());
                // A track 20 high gives top 9, filling rows 9 and 10.
                int halfThickness = 1;
                // a line two pixels thick, centred vertically in the track
                int top = trackBounds.height / 2 - halfThickness;
                g.fillRect(0, top, trackBounds.width, halfThickness * 2);
                g.translate(-trackBounds.x, -trackBounds.y);
            }

            @Override
            public void paintThumb(Graphics g) {
                Rectangle knobBounds = this.thumbRect;
                int w = knobBounds.width;
                int h = knobBounds.height;
                g.translate(knobBounds.x, knobBounds.y);
                // The thumb is filled in the background colour, the same colour as the track,
                // after GripPainter.prepare has adjusted the Graphics.
                GripPainter.prepare(g);
                g.setColor(LabeledSlider.this.getBackground());
                g.fillOval(0, 0, w, h);
            }

            // Left empty so that no focus rectangle is drawn.
            @Override
            public void paintFocus(Graphics g) {
            }

            @Override
            protected void paintMajorTickForHorizSlider(Graphics g, Rectangle tickBounds, int x) {
                // The colour is set before delegating because the superclass draws the tick with
                // whatever colour the Graphics holds.
                g.setColor(LabeledSlider.this.getForeground());
                super.paintMajorTickForHorizSlider(g, tickBounds, x);
            }

            @Override
            protected void paintMinorTickForHorizSlider(Graphics g, Rectangle tickBounds, int x) {
                g.setColor(LabeledSlider.this.getForeground());
                super.paintMinorTickForHorizSlider(g, tickBounds, x);
            }

            @Override
            protected Dimension getThumbSize() {
                // Width and height are both 15, so the thumb is square and fillOval draws a
                // circle.
                Dimension size = new Dimension();
                int width = 15;
                size.width = width;
                size.height = width;
                return size;
            }
        });
        this.setBackground(Palette.SLIDER_BACKGROUND);
        this.setForeground(Palette.SLIDER_FOREGROUND);
        this.setOpaque(false);
        this.setPaintLabels(true);
        this.setPaintTicks(true);
    }
}
