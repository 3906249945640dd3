/*
 * Builds and shows the launcher window on the Swing event thread. A text area sits in a scroll
 * pane with the themed vertical scroll bar, the labelled slider runs along the top, and a button
 * along the bottom disposes the window. The title is the string form of VersionInfo.INSTANCE.
 */
package app;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import app.ui.IconButton;
import app.ui.LabeledSlider;
import app.ui.ThemedScrollBar;
import app.ui.VersionInfo;

/**
 * Starts the launcher: one window with a text area, a slider and a button that closes it.
 */
public final class LauncherMain {

    private LauncherMain() {
    }

    public static void main(String[] args) {
        // Swing components must be created and changed on the event dispatch thread, so the whole
        // build is queued there rather than run on the main thread.
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame(String.valueOf(VersionInfo.INSTANCE));
            // Closing disposes only this frame; it does not call System.exit.
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

            JScrollPane scrollPane = new JScrollPane(new JTextArea(12, 40));
            scrollPane.setVerticalScrollBar(new ThemedScrollBar(JScrollBar.VERTICAL));

            LabeledSlider slider = new LabeledSlider(0, 100, 50);
            slider.setMajorTickSpacing(25);
            slider.setLabelTable(slider.createLabels(25, 25));

            IconButton closeButton = new IconButton("Close");
            closeButton.addActionListener(e -> frame.dispose());

            frame.add(scrollPane, BorderLayout.CENTER);
            frame.add(slider, BorderLayout.NORTH);
            frame.add(closeButton, BorderLayout.SOUTH);
            // pack sizes the frame from its children's preferred sizes, and it has to run before
            // centring so the final size is used.
            frame.pack();
            // A null reference component centres the frame on the screen.
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
        });
    }
}
