/*
 * Menu of display scales whose label shows the current size and which rescales a MailGraphCanvas
 * when an item is picked.
 */
package unnamed;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
   サイズメニューです。サイズメニューの選択を
   管理・利用します。
 */
class SizeMenu extends Menu implements ActionListener{
  static final String SIZEMENULABEL="Size: ";
  static final int DEFAULTSIZE = 100;

  /*
    コンストラクタ
   */
  public SizeMenu() {
    super(SIZEMENULABEL + DEFAULTSIZE);
    // Items read 25, 50, 75 and 100.
    for(int i=0;i<4;i++){
      MenuItem mi = new MenuItem(new Integer(25 + i*25).toString());
      mi.addActionListener(this);
      add(mi);
    }
  }

  /*
    アクションを処理
   */
  public void actionPerformed(ActionEvent e){
    // Choosing 75 sets the label to Size: 75 and the canvas scale to 0.75, then lays out the frame
    // again. setFrame and setMailGraphCanvas must have been called first. A command that is not an
    // integer leaves everything unchanged.
    String s = e.getActionCommand();
    
    try {
      displaySize = Integer.parseInt(s);
      setLabel(SIZEMENULABEL + displaySize);
      mgc.setScale(displaySize/100.0);
      frame.invalidate();
      frame.validate();
    } catch (NumberFormatException g) {
      return;
    }
  }

  // バインダ
  
  public void setFrame(Frame frame) {
    this.frame = frame;
  }

  /*
    set MailGraphCanvas
   */
  public void setMailGraphCanvas(MailGraphCanvas mgc) {
    this.mgc = mgc;
  }
  
  private int displaySize = DEFAULTSIZE;    // 表示倍率
  private Frame frame = null;       // メインフレーム
  private MailGraphCanvas mgc = null; 
}
