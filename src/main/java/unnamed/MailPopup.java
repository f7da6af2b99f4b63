/*
 * Reacts to clicks on graph nodes. Pressing opens a window with the mail and its counted words
 * near the pointer. Releasing closes that window and stores the node id in the shared Selection,
 * which MailGraphWindow.getSelectedMsgId reads. Both handlers synchronize on this object, so only
 * one of them replaces the popup at a time.
 */
package unnamed;

import EDU.auburn.VGJ.gui.GraphCanvasInterface;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;

import javax.mail.Message;

/**
 * 頂点をマウスでクリックしたときの動作をクラス化したものです
 */
public class MailPopup extends Frame implements GraphCanvasInterface{
    public MailPopup(Frame frame, Reference ref){
        this.frame = frame;
        this.ref = ref;
    }

    public synchronized void pointDown(Component comp, int x, int y, String nodeId){
	try{
	    Message msg = ref.getMsg(nodeId);

	    String wordString=getWords(ref, nodeId);

	    popup = new PopupWindow(frame, msg, wordString);

	    Point point = getGlobalPos(comp, x, y);
	    // 少しずらす
	    popup.setLocation(point.x + 10, point.y);
	    popup.setVisible(true);
	}catch(MailFileException mfe){
	    mfe.printStackTrace();
	}
    }

    /**
     * Adds the offset of each component up the parent chain, up to and including the first Frame,
     * so the point ends up in that frame's coordinate space.
     */
    private Point getGlobalPos(Component comp, int x, int y){
	int xAll=x;
	int yAll=y;
	while(comp != null){
	    xAll+=comp.getLocation().x;
	    yAll+=comp.getLocation().y;

	    if(comp instanceof Frame){
		break;
	    }else{
		comp = comp.getParent();
	    }
	}
	return new Point(xAll, yAll);
    }

    public synchronized void pointUp(Component comp, int x, int y, String nodeId){ 
        try{
            popup.setVisible(false);
        }catch(NullPointerException npe){   // ポップアップが無い場合は無視
        }
        popup = null;
	// 表示されたノードを選択済みにする
	Selection.set(nodeId);	
    }   

    public void setOffset(){
    }

    /**
     * 当該Mailの単語書き出し
     */
    private String getWords(Reference ref, String id){
	ThreadWord tw=new ThreadWord(ref);
	tw.countWordInThisMail(id);
	TWData[] datas=tw.getOrderedCount();

	StringBuffer buf=new StringBuffer();
	// Each word is followed by ', ', so the text also ends with one.
	for(int i=0; i < datas.length; i++){
	    buf.append(datas[i].getString());
	    buf.append(", ");
	}
	datas=null;
	return buf.toString();
    }

    private Frame frame = null;
    private Reference ref=null;
    private PopupWindow popup = null;
}
