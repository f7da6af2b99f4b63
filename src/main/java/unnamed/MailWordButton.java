/*
 * A button that, when a mail is selected, counts that mail's words and prints them to standard
 * output in ThreadWord's order. Words within the first MAXORDER distinct counts are marked with
 * '*'.
 */
package unnamed;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

class MailWordButton extends Button implements ActionListener{
  MailWordButton(String label, Reference ref, MailGraphWindow mgw){
    super(label);
    setLocale(Locale.JAPANESE);
    addActionListener(this);
    this.ref=ref;
    this.mgw=mgw;
  }

  public void actionPerformed(ActionEvent e){
    String id = mgw.getSelectedMsgId();
    if(id == null){
	return;
    }
    ThreadWord tw=new ThreadWord(ref);
    tw.countWordInThisMail(id);
    
    TWData[] d=tw.getOrderedCount();
    int oldCnt=-1;
    int max=0;
    String strCnt="*";
    for(int i=0; i < d.length; i++){
      // max counts distinct count values. For example, counts 5,5,3,2,1 give '*' to the first four
      // words and ' ' to the rest.
      if(d[i].getCount() != oldCnt){
        max++;
        oldCnt=d[i].getCount();
        if(max > MAXORDER){
          strCnt=" ";
        }
      }
      System.out.println(strCnt + " " + i +" : "+d[i].getString()+" : "+d[i].getCount());
    }  
  }

  private Reference ref=null;
  private MailGraphWindow mgw=null;

  private static final int MAXORDER=3;
}
