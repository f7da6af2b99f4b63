// Stand-in for the VGJ graph library (EDU.auburn.VGJ), written from this project's callers only.
package EDU.auburn.VGJ.algorithm.tree;

import EDU.auburn.VGJ.graph.Edge;
import EDU.auburn.VGJ.graph.Graph;
import EDU.auburn.VGJ.graph.Node;

import java.util.Vector;

/**
 * Tree layout: roots on top, children one level lower, each subtree as wide as its
 * children together (or its own box), the parent centred over them. Several roots are
 * placed side by side. Only 'd' (downwards) is known; any other direction is laid out the same.
 */
public class TreeAlgorithm {
    private static final double HGAP = 20, VGAP = 40;
    private char dir_;

    public TreeAlgorithm(char dir) { dir_ = dir; }

    public void compute(Graph g) {
        int n = g.numberOfNodes();
        // first edge into a node makes its parent
        int[] parent = new int[n];
        Vector[] all = new Vector[n];
        for (int i = 0; i < n; i++) { parent[i] = -1; all[i] = new Vector(); }
        for (int i = 0; i < g.numberOfEdges(); i++) {
            Edge e = g.getEdge(i);
            int f = e.getFrom(), t = e.getTo();
            if (f != t && parent[t] < 0) { parent[t] = f; all[f].addElement(Integer.valueOf(t)); }
        }
        // trees from the roots; nodes left over (cycles) become roots too
        kids_ = new Vector[n];
        depth_ = new int[n];
        Vector roots = new Vector();
        for (int pass = 0; pass < 2; pass++)
            for (int i = 0; i < n; i++)
                if (kids_[i] == null && (pass == 1 || parent[i] < 0)) {
                    roots.addElement(Integer.valueOf(i));
                    build(i, 0, all);
                }
        // one row per depth, as high as its highest box
        int maxDepth = 0;
        for (int i = 0; i < n; i++) maxDepth = Math.max(maxDepth, depth_[i]);
        double[] rowH = new double[maxDepth + 1];
        for (int i = 0; i < n; i++)
            rowH[depth_[i]] = Math.max(rowH[depth_[i]], g.getNodeFromIndex(i).getHeight());
        rowY_ = new double[maxDepth + 1];
        double y = 0;
        for (int d = 0; d <= maxDepth; d++) { rowY_[d] = y + rowH[d] / 2; y += rowH[d] + VGAP; }

        width_ = new double[n];
        double left = 0;
        for (int i = 0; i < roots.size(); i++) {
            int r = ((Integer)roots.elementAt(i)).intValue();
            width(g, r);
            place(g, r, left);
            left += width_[r] + HGAP;
        }
        kids_ = null;
    }

    private Vector[] kids_;
    private int[] depth_;
    private double[] width_;
    private double[] rowY_;

    private void build(int i, int d, Vector[] all) {
        kids_[i] = new Vector();
        depth_[i] = d;
        for (int k = 0; k < all[i].size(); k++) {
            int c = ((Integer)all[i].elementAt(k)).intValue();
            if (kids_[c] == null) { kids_[i].addElement(Integer.valueOf(c)); build(c, d + 1, all); }
        }
    }

    private double width(Graph g, int i) {
        double sum = 0;
        for (int k = 0; k < kids_[i].size(); k++)
            sum += width(g, ((Integer)kids_[i].elementAt(k)).intValue()) + (k > 0 ? HGAP : 0);
        return width_[i] = Math.max(sum, g.getNodeFromIndex(i).getWidth());
    }

    private void place(Graph g, int i, double left) {
        g.getNodeFromIndex(i).setPosition(left + width_[i] / 2, rowY_[depth_[i]]);
        double sum = 0;
        for (int k = 0; k < kids_[i].size(); k++)
            sum += width_[((Integer)kids_[i].elementAt(k)).intValue()] + (k > 0 ? HGAP : 0);
        double x = left + (width_[i] - sum) / 2;
        for (int k = 0; k < kids_[i].size(); k++) {
            int c = ((Integer)kids_[i].elementAt(k)).intValue();
            place(g, c, x);
            x += width_[c] + HGAP;
        }
    }
}
