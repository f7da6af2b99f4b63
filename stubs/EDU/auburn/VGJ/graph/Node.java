// Stand-in for the VGJ graph library (EDU.auburn.VGJ), written from this project's callers only.
package EDU.auburn.VGJ.graph;

import java.awt.Color;
import java.util.Hashtable;

/** A node: a box of the given size centred on (x, y), set by the layout. */
public class Node {
    public Hashtable data_ = new Hashtable();

    private double w_ = 20, h_ = 20;
    private double x_ = 0, y_ = 0;
    private int shape_ = 0;          // kept only; every node is drawn as a box
    private Color color_ = null;
    private String label_ = "";
    private String labelPosition_ = "CENTER"; // kept only; the label is drawn centred

    public Node() {
    }

    public void setBoundingBox(double w, double h) { w_ = w; h_ = h; }
    public void setShape(int shape) { shape_ = shape; }
    public void setColor(Color c) { color_ = c; }
    public void setLabel(String label) { label_ = label; }
    public void setLabelPosition(String pos) { labelPosition_ = pos; }
    public void setPosition(double x, double y) { x_ = x; y_ = y; }

    public double getWidth() { return w_; }
    public double getHeight() { return h_; }
    public double getX() { return x_; }
    public double getY() { return y_; }
    public Color getColor() { return color_; }
    public String getLabel() { return label_; }
}
