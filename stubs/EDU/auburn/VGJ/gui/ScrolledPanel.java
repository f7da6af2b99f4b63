// Stand-in for the VGJ graph library (EDU.auburn.VGJ), written from this project's callers only.
package EDU.auburn.VGJ.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.ScrollPane;

/** A panel scrolling its canvas (a ScrollPane inside). */
public class ScrolledPanel extends Panel {
    private OffsetCanvas canvas_;
    private ScrollPane pane_;
    private boolean centerWanted_ = false;

    public ScrolledPanel(OffsetCanvas canvas) {
        canvas_ = canvas;
        setLayout(new BorderLayout());
        pane_ = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED) {
            public void doLayout() {
                super.doLayout();
                applyCenter();  // a centring asked for before the layout is done now
            }
        };
        pane_.add(canvas);
        add(pane_, BorderLayout.CENTER);
    }

    /** Scrolls the centre of the drawing into the middle of the view, now or after the next layout. */
    public void center() {
        centerWanted_ = true;
        validate();
        applyCenter();
    }

    private void applyCenter() {
        Dimension view = pane_.getViewportSize();
        if (!centerWanted_ || !pane_.isDisplayable() || view.width <= 0 || view.height <= 0) {
            return;
        }
        centerWanted_ = false;
        Dimension d = canvas_.getSize();
        pane_.setScrollPosition(Math.max(0, (d.width - view.width) / 2),
                                Math.max(0, (d.height - view.height) / 2));
    }
}
