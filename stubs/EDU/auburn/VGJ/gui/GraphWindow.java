// Stand-in for the VGJ graph library (EDU.auburn.VGJ), written from this project's callers only.
package EDU.auburn.VGJ.gui;

import EDU.auburn.VGJ.algorithm.tree.TreeAlgorithm;
import EDU.auburn.VGJ.graph.Graph;

import java.awt.Frame;
import java.util.Hashtable;

/** A frame showing graph_ in graphCanvas_, with layouts registered by name. */
public class GraphWindow extends Frame {
    protected Graph graph_;
    protected GraphCanvas graphCanvas_;
    private Hashtable algorithms_ = new Hashtable();

    public GraphWindow(Graph graph) {
        graph_ = graph;
        graphCanvas_ = new GraphCanvas(graph);
        add(graphCanvas_);
    }

    public void addAlgorithm(TreeAlgorithm alg, String name) {
        algorithms_.put(name, alg);
    }

    /** Lays graph_ out and hands it to the current graphCanvas_ (which may have been replaced). */
    public void applyAlgorithm(String name) {
        TreeAlgorithm alg = (TreeAlgorithm)algorithms_.get(name);
        if (alg != null) {
            alg.compute(graph_);
        }
        graphCanvas_.setGraph(graph_);
    }

    public void unselectItems() {
        graphCanvas_.unselect();
    }
}
