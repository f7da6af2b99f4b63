// Stand-in for the VGJ graph library (EDU.auburn.VGJ), written from this project's callers only.
package EDU.auburn.VGJ.gui;

import java.awt.Component;

/** Called by GraphCanvas when a node is pressed (pointDown) and released (pointUp). */
public interface GraphCanvasInterface {
    void pointDown(Component c, int x, int y, String id);
    void pointUp(Component c, int x, int y, String id);
    void setOffset();
}
