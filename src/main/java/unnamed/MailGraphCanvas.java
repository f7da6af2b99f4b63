/*
 * Canvas that hands clearing and drawing to the MailGraphWindow given at construction, after
 * registering itself as that window's canvas. It also owns a NodeBlink built on itself and hands
 * it out through getNodeBlink.
 */
package unnamed;

import EDU.auburn.VGJ.gui.GraphCanvas;
import EDU.auburn.VGJ.gui.NodeBlink;

/**
 * メイン窓の中でスレッドのグラフを描くキャンバスです。
 * 描画は MailGraphWindow に任せ, その窓のキャンバスとしてこれを設定します。
 */
class MailGraphCanvas extends GraphCanvas {
  MailGraphCanvas(MailGraphWindow mgw) {
    super(null);
    this.mgw = mgw;
    mgw.setCanvas(this);
    nodeBlink = new NodeBlink(this);
  }

  void clear() {
    mgw.clear();
    // Repainting after the window is cleared keeps the old thread from staying on screen.
    repaint();
  }

  /*
    id のメイルのスレッドを描きます。
   */
  void draw(String id, Reference ref) {
    mgw.draw(id, ref);
  }

  NodeBlink getNodeBlink() {
    return nodeBlink;
  }

  private MailGraphWindow mgw = null;
  private NodeBlink nodeBlink = null;
}
