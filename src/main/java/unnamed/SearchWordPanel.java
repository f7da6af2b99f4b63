/*
 * Shows up to sixteen frequent words as checkboxes so that the user can tick some and read them
 * back. The constructor stacks two panels vertically. Each panel is a three by three grid with a
 * black label in the centre cell and eight hidden checkboxes around it. add fills the checkboxes
 * from a TWData array in order and shows them, clear hides and unticks all of them, and getWords
 * returns the ticked labels.
 */
package unnamed;

import EDU.auburn.VGJ.gui.NodeBlink;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
   検索結果でヒットした頻出単語の表示を行うパネルです。

   頻出単語
             頻出単語
         頻出単語
             頻出単語
の感じで表示します。
 */
public class SearchWordPanel extends Panel implements ActionListener{
  static final int maxRows=3;
  static final int maxColumns=8;
  static final int NUMOFBUTTONS=16;
  /**
   * Grid cell for each checkbox index. Entries 0 to 7 cover the eight cells around the centre
   * (1,1), and entries 8 to 15 repeat the same cells for the second panel.
   */
  static final int pointX[]={1,0,2,1,0,2,0,2,1,0,2,1,0,2,0,2};
  static final int pointY[]={0,1,1,2,0,0,2,2,0,1,1,2,0,0,2,2};

  /*
    コンストラクタ
   */
  public SearchWordPanel() {
    setSize(300,300);

    GridBagConstraints gridBagConstraintspanel=new GridBagConstraints();
    setLayout(new GridLayout(0, 1));
    Panel pane1=new Panel();
    Panel pane2=new Panel();
    add(pane1);
    add(pane2);
    
    GridBagLayout gridBagLayout1=new GridBagLayout();
    GridBagLayout gridBagLayout2=new GridBagLayout();
    pane1.setLayout(gridBagLayout1);
    pane2.setLayout(gridBagLayout2);
    gridBagConstraintspanel.weightx=0.0;
    gridBagConstraintspanel.gridwidth=1;
    gridBagConstraintspanel.gridheight=1;
    gridBagConstraintspanel.fill=GridBagConstraints.VERTICAL;

    for(int i=0;i<NUMOFBUTTONS;i++){
      Checkbox b=new Checkbox();
      buttons[i]=b;
      gridBagConstraintspanel.gridx=pointX[i];
      gridBagConstraintspanel.gridy=pointY[i];
      b.setVisible(false);
      // The first maxColumns (eight) checkboxes go into the upper panel and the remaining eight
      // into the lower one.
      if(i<maxColumns){
	gridBagLayout1.setConstraints(b,gridBagConstraintspanel);
	pane1.add(b);
      }else{
	gridBagLayout2.setConstraints(b,gridBagConstraintspanel);
	pane2.add(b);
      }
    }

    //center
    Label wall=new Label();
    wall.setBackground(Color.black);
    gridBagConstraintspanel.gridx=1;
    gridBagConstraintspanel.gridy=1;
    gridBagLayout1.setConstraints(wall,gridBagConstraintspanel);
    pane1.add(wall);
    Label wall2=new Label();
    wall2.setBackground(Color.black);
    gridBagLayout2.setConstraints(wall2,gridBagConstraintspanel);
    pane2.add(wall2);

  }
  
  /*
    表示データセット
   */
  public void add(TWData[] twd) {
    this.twd = twd;
    // A null array is stored but leaves the checkboxes as they are.
    if (twd == null) {
      return;
    }

    invalidate();

    this.clear();

    // Shows min(length, 16) words, so with 5 entries only checkboxes 0 to 4 appear and clear keeps
    // the others hidden.
    int shown=NUMOFBUTTONS;
    if(twd.length<NUMOFBUTTONS){
      shown=twd.length;
    }

    for(int i=0;i<shown;i++){
      buttons[i].setLabel(twd[i].getString());
      buttons[i].setVisible(true);
    }

    setVisible(true);
    validate();

    // The panel must already sit in a container, since getParent is used without a null check.
    getParent().repaint();
  }

  public void clear() {
    for(int i=0;i<NUMOFBUTTONS;i++){
      buttons[i].setLabel("");
      buttons[i].setState(false);
      buttons[i].setVisible(false);
    }
  }

  /*
    外部セット
   */
  public void setMailGraphWindow(MailGraphWindow mgw) {
    this.mgw = mgw;
    // This setter and setMailGraphCanvas both assign nb, so whichever is called later decides
    // which NodeBlink is kept.
    setNodeBlink(mgw.getNodeBlink());
  }
  public void setMailGraphCanvas(MailGraphCanvas mgc) {
    this.mgc = mgc;
    setNodeBlink(mgc.getNodeBlink());
  }
  public void setNodeBlink(NodeBlink nb) {
    this.nb = nb;
  }
  /*
    単語を返します。
   */
  public String[] getWords() {
    // Ticked labels are packed at the front in checkbox order and the remaining slots stay null.
    // Ticks on checkboxes 2 and 5 give their two labels followed by fourteen nulls.
    String[] words=new String[NUMOFBUTTONS];
    int wordsnum=0;
    for(int i=0;i<NUMOFBUTTONS;i++){
      if(buttons[i].getState()){
	words[wordsnum++]=buttons[i].getLabel();
      }
    }
    return words;
  }
  /*
    アクションリスナ
   */
  public void actionPerformed(ActionEvent ae){
  }
  private MailGraphWindow mgw = null; // MailGraphWindow 
  private MailGraphCanvas mgc = null;
  private NodeBlink nb = null;
  private ThreadWord tw = null;

  private TWData[] twd=null;
  private Checkbox buttons[]=new Checkbox[NUMOFBUTTONS];
  GridBagLayout gbl=null;
  GridBagConstraints gbc=null;

}
