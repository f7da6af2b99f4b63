/*
 * Wraps a canvas in the graph library's scrolling panel without adding behaviour.
 */
package unnamed;

import EDU.auburn.VGJ.gui.OffsetCanvas;
import EDU.auburn.VGJ.gui.ScrolledPanel;

/**
 * スクロールペインの機能を備えたパネル
 */
public class MailScrolledPanel extends ScrolledPanel{
    public MailScrolledPanel(OffsetCanvas canvas){
	super(canvas);
    }
}
