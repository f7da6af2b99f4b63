/*
 * Switches between views by showing or hiding four groups of components when a choice item
 * changes. Text shows groups A and D. Graphics shows B and D and then redraws the thread views
 * from the current Selection. Any other item shows only C. The groups come from the constructor or
 * addGroups and the views from the setters, and all must be set before an event arrives.
 */
package unnamed;

import EDU.auburn.VGJ.gui.ScrolledPanel;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/*
 TextGraphicsListener クラス
 コンボボックスの選択がテキストにされたときの処理を担当します。
 */
class TextGraphicsListener implements ItemListener {
  /*
    コンストラクタ
   */
  public TextGraphicsListener() {
  }
  
  public TextGraphicsListener(Vector groupA, Vector groupB, Vector groupC, Vector groupD) {
    this.groupA = groupA;
    this.groupB = groupB;
    this.groupC = groupC;
    this.groupD = groupD;
    
  }

  /*
    テキスト又はグラフィクスが選択されたイベントを受け取ります。
   */
  public void itemStateChanged(ItemEvent e) {
    Component c = null; // パネル

    // Items are compared by their toString text, so Text and Graphics must match exactly.
    // Graphics, for example, hides A and C and shows B and D.
    if (e.getItem().toString().equals("Text")) {
      c = changeVisibility(true, false, false, true);
    } else if (e.getItem().toString().equals("Graphics")) {
      c = changeVisibility(false, true, false, true);
      actionPerformed();
    } else {
      c = changeVisibility(false, false, true, false);
    }

    // 親をチェックします。これで再表示されるようです。
    c.getParent().validate();
  }

  /**
   * Returns the last component of groupD, and the caller then validates that component's parent,
   * so groupD must not be empty.
   */
  private Component changeVisibility(boolean aFlag, boolean bFlag, boolean cFlag, boolean dFlag) {
    Component c = null;

    for (int i = 0; i < groupA.size(); i++) {
      Component tmp = (Component)groupA.elementAt(i);
      tmp.setVisible(aFlag);
    }

    for (int i = 0; i < groupB.size(); i++) {
      Component tmp = (Component)groupB.elementAt(i);
      tmp.setVisible(bFlag);
    }

    for (int i = 0; i < groupC.size(); i++) {
      Component tmp = (Component)groupC.elementAt(i);
      tmp.setVisible(cFlag);
    }

    for (int i = 0; i < groupD.size(); i++) {
      Component tmp = (Component)groupD.elementAt(i);
      tmp.setVisible(dFlag);
      c = tmp;
    }

    return c;
  }

  /*
    追加グループ
  */
  public void addGroups(Vector groupA, Vector groupB, Vector groupC, Vector groupD) {
    this.groupA = groupA;
    this.groupB = groupB;
    this.groupC = groupC;
    this.groupD = groupD;
  }

  /*
    WordPanel のセッター
   */
  public void setWordPanel(WordPanel wp) {
    this.wp = wp;
  }

  /*
    MailGraphWindow のセッター
   */
  public void setMailGraphWindow(MailGraphWindow mgw) {
    this.mgw = mgw;
  }

  /*
    MailGraphCanvas のセッター
   */
  public void setMailGraphCanvas(MailGraphCanvas mgc) {
    this.mgc = mgc;
  }

  /*
    MailScrolledPanel のセッター
   */
  public void setMailScrolledPanel(MailScrolledPanel msp) {
    this.msp = msp;
  }

  /*
    リファレンスのセッター
   */
  public void setReference(Reference ref) {
    this.ref = ref;
  }

  /*
    アクションを実行します。
   */
  private void actionPerformed() {

    // 単語の一覧表示を消します。
    wp.removeAll();

    // スレッド表示をします。
    mgw.clear();
    mgw.setVisible(false);

    if (mgw.isVisible()) {
      mgw.draw(Selection.get(), ref);
    }

    // スレッドのグラフ表示をします。
    mgc.setVisible(true);
    mgc.clear();

    if (mgc.isVisible()) {
      mgc.draw(Selection.get(), ref);
    }

    // The scrolled panel is optional, and without it the view is not recentred.
    if (msp != null) {
      msp.center();
    }
  }

  private WordPanel wp = null;      // 単語パネル
  private MailGraphWindow mgw = null;  // スレッド表示窓
  private MailGraphCanvas mgc = null;  // スレッドグラフキャンバス
  private MailScrolledPanel msp = null; // スクロールパネル
  private Reference ref = null;    // リファレンス
  /**
   * Each group is a Vector of Components, and only their visibility is changed here.
   */
  Vector groupA = null;
  Vector groupB = null;
  Vector groupC = null;
  Vector groupD = null;
}
