// Stand-in for the VGJ graph library (EDU.auburn.VGJ), written from this project's callers only.
package EDU.auburn.VGJ.gui;

import EDU.auburn.VGJ.graph.Edge;
import EDU.auburn.VGJ.graph.Graph;
import EDU.auburn.VGJ.graph.Node;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Draws a laid-out graph: edges as lines between node centres, nodes as boxes in their colour
 * with the label centred. The drawing is centred in the canvas when the canvas is larger.
 */
public class GraphCanvas extends OffsetCanvas {
    private static final double MARGIN = 20;
    private Graph graph_;
    private double scale_ = 1.0;
    private Vector called_ = new Vector();
    private Node selected_ = null;  // drawn with a highlighted border
    private Node pressed_ = null;   // pressed, waiting for its release

    public GraphCanvas(Graph graph) {
        graph_ = graph;
        setBackground(Color.white);
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) { press(e); }
            public void mouseReleased(MouseEvent e) { release(e); }
        });
        // the drawing is centred in the canvas: a new size moves all of it
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) { repaint(); }
        });
    }

    /** Shows this graph (already laid out). */
    public void setGraph(Graph graph) {
        graph_ = graph;
        selected_ = pressed_ = null;
        changed();
    }

    public void setScale(double scale) {
        scale_ = scale;
        changed();
    }

    public void addCalledObject(GraphCanvasInterface obj) {
        called_.addElement(obj);
    }

    void unselect() {
        selected_ = pressed_ = null;
        repaint();
    }

    // new size: let the enclosing container (e.g. a ScrollPane) lay the canvas out again
    private void changed() {
        invalidate();
        Container p = getParent();
        if (p != null) {
            p.validate();
        }
        repaint();
    }

    // left, top, right, bottom of the drawing in graph coordinates
    private double[] drawingBounds() {
        double[] b = {0, 0, 0, 0};
        int n = graph_ == null ? 0 : graph_.numberOfNodes();
        for (int i = 0; i < n; i++) {
            Node nd = graph_.getNodeFromIndex(i);
            double l = nd.getX() - nd.getWidth() / 2, t = nd.getY() - nd.getHeight() / 2;
            double r = l + nd.getWidth(), btm = t + nd.getHeight();
            if (i == 0 || l < b[0]) b[0] = l;
            if (i == 0 || t < b[1]) b[1] = t;
            if (i == 0 || r > b[2]) b[2] = r;
            if (i == 0 || btm > b[3]) b[3] = btm;
        }
        return b;
    }

    public Dimension getPreferredSize() {
        double[] b = drawingBounds();
        return new Dimension((int)Math.ceil((b[2] - b[0] + 2 * MARGIN) * scale_),
                             (int)Math.ceil((b[3] - b[1] + 2 * MARGIN) * scale_));
    }

    // screen point of graph point (b[0]-MARGIN, b[1]-MARGIN)
    private double[] origin() {
        Dimension p = getPreferredSize();
        return new double[] {Math.max(0, (getWidth() - p.width) / 2),
                             Math.max(0, (getHeight() - p.height) / 2)};
    }

    public void paint(Graphics g0) {
        g0.setColor(getBackground());   // a paint without update() must not draw over old pixels
        g0.fillRect(0, 0, getWidth(), getHeight());
        if (graph_ == null) {
            return;
        }
        Graphics2D g = (Graphics2D)g0;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        double[] b = drawingBounds();
        double[] o = origin();
        g.translate(o[0], o[1]);
        g.scale(scale_, scale_);
        g.translate(MARGIN - b[0], MARGIN - b[1]);

        for (int i = 0; i < graph_.numberOfEdges(); i++) {
            Edge e = graph_.getEdge(i);
            Node f = graph_.getNodeFromIndex(e.getFrom()), t = graph_.getNodeFromIndex(e.getTo());
            g.setColor(e.getColor() == null ? Color.black : e.getColor());
            g.drawLine((int)f.getX(), (int)f.getY(), (int)t.getX(), (int)t.getY());
        }
        FontMetrics fm = g.getFontMetrics();
        for (int i = 0; i < graph_.numberOfNodes(); i++) {
            Node nd = graph_.getNodeFromIndex(i);
            int x = (int)(nd.getX() - nd.getWidth() / 2), y = (int)(nd.getY() - nd.getHeight() / 2);
            int w = (int)nd.getWidth(), h = (int)nd.getHeight();
            g.setColor(nd.getColor() == null ? Color.lightGray : nd.getColor());
            g.fillRect(x, y, w, h);
            if (nd == selected_) {
                g.setColor(Color.red);
                g.setStroke(new BasicStroke(3));
                g.drawRect(x, y, w, h);
                g.setStroke(new BasicStroke(1));
            } else {
                g.setColor(Color.black);
                g.drawRect(x, y, w, h);
            }
            String label = nd.getLabel() == null ? "" : nd.getLabel();
            g.setColor(Color.black);
            g.drawString(label, (int)(nd.getX() - fm.stringWidth(label) / 2.0),
                         (int)(nd.getY() + (fm.getAscent() - fm.getDescent()) / 2.0));
        }
    }

    // the node under a screen point, or null
    private Node nodeAt(int sx, int sy) {
        if (graph_ == null) {
            return null;
        }
        double[] b = drawingBounds();
        double[] o = origin();
        double x = (sx - o[0]) / scale_ - MARGIN + b[0], y = (sy - o[1]) / scale_ - MARGIN + b[1];
        for (int i = graph_.numberOfNodes() - 1; i >= 0; i--) {
            Node nd = graph_.getNodeFromIndex(i);
            if (Math.abs(x - nd.getX()) <= nd.getWidth() / 2 && Math.abs(y - nd.getY()) <= nd.getHeight() / 2) {
                return nd;
            }
        }
        return null;
    }

    private void press(MouseEvent e) {
        pressed_ = nodeAt(e.getX(), e.getY());
        if (pressed_ == null) {
            return;
        }
        selected_ = pressed_;
        repaint();
        String id = (String)pressed_.data_.get("MsgId");
        for (int i = 0; i < called_.size(); i++) {
            ((GraphCanvasInterface)called_.elementAt(i)).pointDown(this, e.getX(), e.getY(), id);
        }
    }

    private void release(MouseEvent e) {
        Node nd = pressed_;
        pressed_ = null;
        if (nd == null) {
            return;
        }
        String id = (String)nd.data_.get("MsgId");
        for (int i = 0; i < called_.size(); i++) {
            ((GraphCanvasInterface)called_.elementAt(i)).pointUp(this, e.getX(), e.getY(), id);
        }
    }
}
