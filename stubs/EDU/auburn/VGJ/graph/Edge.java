// Stand-in for the VGJ graph library (EDU.auburn.VGJ), written from this project's callers only.
package EDU.auburn.VGJ.graph;

import java.awt.Color;

/** An edge between two node indices (from = parent, to = child for the tree layout). */
public class Edge {
    private int from_, to_;
    private Color color_ = null;

    Edge(int from, int to) { from_ = from; to_ = to; }

    public void setColor(Color c) { color_ = c; }
    public Color getColor() { return color_; }
    public int getFrom() { return from_; }
    public int getTo() { return to_; }
}
