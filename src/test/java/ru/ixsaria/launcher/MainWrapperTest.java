/*
 * Launches the application through its main entry point and checks the visible window it opens,
 * then closes that window through its button. The test lets the event thread settle, locates the
 * showing frame and flattens its content pane into one list. From that list, the `only` helper
 * insists on exactly one component of each expected type before the slider, scroll pane, text area
 * and button are inspected.
 */
package ru.ixsaria.launcher;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.ui.IconButton;
import app.ui.LabeledSlider;
import app.ui.ThemedScrollBar;
import app.ui.VersionInfo;

class MainWrapperTest {

    @Test
    void startShowsTheVersionedWindowWhoseButtonClosesIt() throws Exception {
        MainWrapper.main(new String[0]);
        // Waiting on an empty task lets every task already queued on the event thread run first.
        SwingUtilities.invokeAndWait(() -> { });

        // Throws and fails the test if no frame is showing.
        JFrame frame = (JFrame) Arrays.stream(Frame.getFrames()).filter(Frame::isShowing).findFirst().orElseThrow();
        assertTrue(frame.getTitle().contains(VersionInfo.INSTANCE.getVersionString()));
        List<Component> all = new ArrayList<>();
        collect(frame.getContentPane(), all);
        JScrollPane scrollPane = only(all, JScrollPane.class);
        assertInstanceOf(ThemedScrollBar.class, scrollPane.getVerticalScrollBar());
        assertTrue(((JTextArea) scrollPane.getViewport().getView()).isEditable());
        LabeledSlider slider = only(all, LabeledSlider.class);
        assertTrue(slider.getPaintTicks() && slider.getMajorTickSpacing() > 0);
        assertNotNull(slider.getLabelTable().get(slider.getMinimum()));

        // Clicking on the event thread and blocking until it finishes makes the close visible to
        // the next assertion.
        SwingUtilities.invokeAndWait(only(all, IconButton.class)::doClick);
        assertFalse(frame.isDisplayable());
    }

    /**
     * Depth-first with each parent added before its children, reaching nested Swing components
     * too.
     */
    private static void collect(Container container, List<Component> all) {
        for (Component child : container.getComponents()) {
            all.add(child);
            if (child instanceof Container) {
                collect((Container) child, all);
            }
        }
    }

    private static <T> T only(List<Component> all, Class<T> type) {
        // Zero matches end in NoSuchElementException from orElseThrow, while a second match makes
        // reduce call the combiner, which throws the AssertionError.
        return all.stream().filter(type::isInstance).map(type::cast).reduce((a, b) -> {
            throw new AssertionError("more than one " + type.getSimpleName());
        }).orElseThrow();
    }
}
