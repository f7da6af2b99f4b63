// Stand-in for the VGJ graph library (EDU.auburn.VGJ), written from this project's callers only.
package EDU.auburn.VGJ.gui;

/** Only keeps its canvas; the project calls nothing else on it. */
public class NodeBlink {
    private GraphCanvas canvas_;

    public NodeBlink(GraphCanvas canvas) { canvas_ = canvas; }
}
