// Stand-in for the VGJ graph library (EDU.auburn.VGJ), written from this project's callers only.
package EDU.auburn.VGJ.graph;

import java.util.Vector;

/** A graph: nodes and edges, a node's index is its place in nodes_. */
public class Graph {
    protected Vector nodes_ = new Vector();
    protected Vector edges_ = new Vector();

    /** Makes a new Node and returns its index. */
    public int insertNode() {
        nodes_.addElement(new Node());
        return nodes_.size() - 1;
    }

    public Node getNodeFromIndex(int index) {
        return (Node)nodes_.elementAt(index);
    }

    public Edge insertEdge(int from, int to) {
        Edge e = new Edge(from, to);
        edges_.addElement(e);
        return e;
    }

    // read access for the layout and the canvas
    public int numberOfNodes() { return nodes_.size(); }
    public int numberOfEdges() { return edges_.size(); }
    public Edge getEdge(int index) { return (Edge)edges_.elementAt(index); }
}
