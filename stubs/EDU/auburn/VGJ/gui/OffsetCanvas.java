// Stand-in for the VGJ graph library (EDU.auburn.VGJ), written from this project's callers only.
package EDU.auburn.VGJ.gui;

import java.awt.Canvas;

/** The canvas that a ScrolledPanel scrolls. */
public class OffsetCanvas extends Canvas {
}
