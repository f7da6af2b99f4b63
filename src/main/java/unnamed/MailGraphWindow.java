/*
 * Shows a set of mails as a graph and lays it out as a tree. Call clear() first, because it
 * creates the maps and colour managers that addNode and addEdge use. Then add nodes, each keyed by
 * a thread id, and then edges between ids that were already added. draw lays the graph out and
 * sets the title. Nodes get one colour per sender and edges one colour per bare subject. The
 * selected mail's id comes from the shared Selection that MailPopup fills.
 */
package unnamed;

import EDU.auburn.VGJ.algorithm.tree.TreeAlgorithm;
import EDU.auburn.VGJ.graph.Edge;
import EDU.auburn.VGJ.graph.Node;
import EDU.auburn.VGJ.gui.GraphCanvas;
import EDU.auburn.VGJ.gui.GraphCanvasInterface;
import EDU.auburn.VGJ.gui.GraphWindow;
import EDU.auburn.VGJ.gui.NodeBlink;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.HashMap;

import javax.mail.Message;

/**
 * メール群のグラフ構造を表示するウィンドウ
 */
public class MailGraphWindow extends GraphWindow implements MailDraw {
    public static final String PROP_MSGID = "MsgId";
    public static final String PROP_CONTENT = "Content";
    private static final double ascent = 8;
    private static final double descent = 16;

    public MailGraphWindow(){
        super(new MailGraph());
        // Registers the tree layout under the key that draw(String) applies, so the two strings
        // must stay equal.
        addAlgorithm(new TreeAlgorithm('d'), "JKTree->d");
        setSize(600,500);

        // NodeBlinkの生成
        nodeBlink = new NodeBlink(super.graphCanvas_);
    }

    public void addCanvasAdapter(GraphCanvasInterface canvas){
        super.graphCanvas_.addCalledObject(canvas);
    }

    public void destroy(){
        setVisible(false);
    }

    public void clear(){
        unselectItems();
        ((MailGraph)super.graph_).clear();
        // New maps and colour managers mean colours are handed out afresh after each clear. No
        // node or edge can be added before this runs.
        passed = new HashMap();
        color = new HashMap();
        edgeColor = new HashMap();
        colorMgr = new ColorManager();
        edgeColorMgr = new ColorManager();
    }

    public void draw(String subject) {
        setTitle(subject);
        applyAlgorithm("JKTree->d");
    }

    public void draw(String msgId, Reference ref){
        this.xref = ref;
        // Stores ref in the static field so addEdge can look up messages, then uses the String
        // that ref.draw returns as the window title.
        draw(ref.draw(msgId, this));
    }

    public void addNode(String threadId, Message msg){
        int idx = super.graph_.insertNode();
        Node node = super.graph_.getNodeFromIndex(idx);
        node.setBoundingBox(300, 40);
        node.setShape(1);

        try {
            String title = MailFieldConvert.convertSubject(msg);

            String str = MailFieldConvert.convertFrom(msg);
            // Cuts off a trailing '<address>' part, so the sender key is the text before it; equal
            // keys always share one colour.
            int end=str.indexOf("<");
            if(end != -1){
                str = str.substring(0, end);
            }

            Color c = (Color)this.color.get(str);
            if(c == null){
                c = colorMgr.getColor();
                this.color.put(str, c);
            }
            node.setColor(c);

            // Node部分に名前を表示
            int indexAt=str.indexOf("@");
            String name=str;
            if(indexAt != -1){
                name=str.substring(0, indexAt);
            }
            node.setLabel(name);
            node.setLabelPosition("CENTER");

            // bounding boxの調整
            Graphics g = getGraphics();
            // Without a Graphics, as before the window is shown, the width is estimated from the
            // subject length: a 10-char subject gives 10*12*2 = 240. Otherwise the label is
            // measured with the current font.
            if(g == null){
                node.setBoundingBox(title.length() * 12 * 2.0, 26.0);
            }else{
                FontMetrics fm = g.getFontMetrics();
                node.setBoundingBox(fm.stringWidth(name), fm.getHeight());
                g.dispose();
            }

            // 本文データ, メッセージIDデータの格納
            node.data_.put(PROP_CONTENT, MailFieldConvert.getBodyText(msg));
            node.data_.put(PROP_MSGID, MailFieldConvert.getMsgId(msg));
        }catch(MailFileException mfe){
            mfe.printStackTrace();
        }
        PrefaceDebug.println("id =" + threadId, this);
        // Runs even when reading the mail failed, so addEdge can still link the node; a repeated
        // threadId replaces the earlier index.
        passed.put(threadId, new Integer(idx));
    }

    /**
     * ２つのノード番号から, エッジを生成
     */
    public void addEdge(String refer, String threadId){
        Integer firstNode=(Integer)passed.get(refer);
        Integer secondNode=(Integer)passed.get(threadId);
        // An edge is made only when addNode registered both ids; otherwise nothing happens.
        if(firstNode == null || secondNode == null){
            return;
        }
        Edge edge = super.graph_.insertEdge(firstNode, secondNode);
        try{
            Message msg = xref.getMsg(threadId);
            // Mails with the same bare subject get edges of one colour; if the lookup fails, the
            // edge keeps its default colour.
            String key = MailFieldConvert.getBareSubject(msg);
            Color c = (Color)this.edgeColor.get(key);
            if(c == null){
                c = this.edgeColorMgr.getColor();
                this.edgeColor.put(key, c);
                System.err.println("Color:" + c);
            }
            edge.setColor(c);
        }catch(MailFileException mfe){
        }
        PrefaceDebug.println("fromId =" + refer + " toId = " + threadId, this);
    }

    /**
     * 指定されたグラフにエッジを追加
     */
    public void addEdge(MailGraph mg, Nodes nodes, int iFrom, int iTo){
        mg.insertEdge(nodes.getFromIdx(iFrom), nodes.getFromIdx(iTo));
    }

    // グラフの情報を取得
    public Enumeration getNodes(){
        return ((MailGraph)super.graph_).getNodes();
    }

    // 選択されているメイルの Message-Id
    public String getSelectedMsgId(){
        return Selection.get();
    }

    public NodeBlink getNodeBlink(){
        return nodeBlink;
    }

    public void setCanvas(GraphCanvas canvas){
        super.graphCanvas_ = canvas;
    }

    private HashMap passed=null;
    private HashMap color=null;
    private HashMap edgeColor=null;
    private ColorManager colorMgr=null;
    private ColorManager edgeColorMgr=null;
    private NodeBlink nodeBlink=null;
    /**
     * Static, so every window shares it; the last draw(msgId, ref) call sets it.
     */
    private static Reference xref=null;
}
