/*
 * Panel with one canvas that draws search results in one of two modes. Mode 0 uses places, labels
 * and states filled by addNode(int[], String) and setState; mode 1 draws the address and counts
 * given to addNode(String, CountByAddress[]). addNode and setState do not repaint, while
 * clearSpace empties both modes' data and repaints.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 検索結果を描く領域です。
 * モード0: 見つかったメイルを, その頻出単語の順位(横: 1番目, 縦: 2番目)の位置に件名で描きます。
 * モード1: 検索したアドレスを中心に, つながるアドレスとその回数を描きます。
 */
class VisualSearchArea extends Panel {
  VisualSearchArea(Reference ref) {
    this.ref = ref;
    setLayout(new BorderLayout());
    canvas.setSize(new Dimension(400, 400));
    add(canvas, BorderLayout.CENTER);
  }

  void setMode(int mode) {
    this.mode = mode;
  }

  void clearSpace() {
    places.clear();
    labels.clear();
    states.clear();
    address = null;
    counts = null;
    canvas.repaint();
  }

  void addNode(int[] relation, String msgId) {
    // 絞り込みや条件のクリックはアドレス検索の後にもメイルを描くので, モード0に戻します。
    mode = 0;
    // relation holds two ranks: ranks (2, 3) give x 40 + 80 = 120 and y 40 + 60 = 100, so rows are
    // half as far apart as columns.
    Point p = new Point(STEP + relation[0] * STEP, STEP + relation[1] * STEP / 2);
    // 同じ位置のメイルは下にずらします。
    while (places.containsValue(p)) {
      p.y += STEP / 2;
    }
    places.put(msgId, p);
    try {
      labels.put(msgId, MailFieldConvert.convertSubject(ref.getMsg(msgId)));
    } catch (MailFileException e) {
      // If the mail cannot be read, its id becomes the label so the point is still named.
      labels.put(msgId, msgId);
    }
  }

  void addNode(String address, CountByAddress[] counts) {
    this.address = address;
    this.counts = counts;
  }

  /*
    1: 検索結果のメイル, 2: チェックした単語を含むメイル
   */
  void setState(String msgId, int state) {
    states.put(msgId, new Integer(state));
  }

  Canvas getCanvas() {
    return canvas;
  }

  private void paintArea(Graphics g) {
    if (mode == 0) {
      Iterator iter = places.keySet().iterator();
      while (iter.hasNext()) {
	String msgId = (String)iter.next();
	Point p = (Point)places.get(msgId);
	Integer state = (Integer)states.get(msgId);
	// No state draws black, state 2 red and any other state blue.
	g.setColor(state == null ? Color.black : state.intValue() == 2 ? Color.red : Color.blue);
	g.fillOval(p.x - 4, p.y - 4, 8, 8);
	g.drawString((String)labels.get(msgId), p.x + 8, p.y + 4);
      }
    } else if (address != null) {
      // The centre is the middle of the canvas and the radius two thirds of the smaller half side:
      // on a 400 by 400 canvas, centre (200, 200) and radius 133.
      int cx = canvas.getWidth() / 2;
      int cy = canvas.getHeight() / 2;
      int r = Math.min(cx, cy) * 2 / 3;
      String center = address;
      // Each entry owns slot i of counts.length equal angles; the searched address's own entry is
      // not drawn on the circle but adds its count to the centre label.
      for (int i = 0; i < counts.length; i++) {
	if (counts[i].getAddress().equals(address)) {
	  center = address + " (" + counts[i].getCount() + ")";
	  continue;
	}
	double a = 2 * Math.PI * i / counts.length;
	int x = cx + (int)(r * Math.cos(a));
	int y = cy + (int)(r * Math.sin(a));
	g.setColor(Color.gray);
	g.drawLine(cx, cy, x, y);
	g.setColor(Color.blue);
	// Each count is written at the midpoint of its spoke.
	g.drawString(String.valueOf(counts[i].getCount()), (cx + x) / 2, (cy + y) / 2);
	g.setColor(Color.black);
	g.drawString(counts[i].getAddress(), x, y);
      }
      g.setColor(Color.red);
      g.drawString(center, cx, cy);
    }
  }

  private static final int STEP = 40;
  private Reference ref = null;
  private int mode = 0;
  private LinkedHashMap places = new LinkedHashMap();  // Message-ID → 位置
  private HashMap labels = new HashMap();   // Message-ID → 件名
  private HashMap states = new HashMap();   // Message-ID → 状態
  private String address = null;
  private CountByAddress[] counts = null;
  /**
   * The canvas routes paint to paintArea, so every repaint draws from the current fields.
   */
  private Canvas canvas = new Canvas() {
      public void paint(Graphics g) {
	paintArea(g);
      }
    };
}
