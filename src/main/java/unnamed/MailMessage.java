/*
 * Keeps a mail's folder and message number rather than the Message itself. Each getMessage call
 * fetches the Message again and returns null, after logging, if the folder lookup fails.
 */
package unnamed;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;

/**
 * JavaMail APIで提供されるメッセージ単位のクラスを
 * ラップして, 各メールオブジェクトのキー(のようなもの)となるクラス。
 */
public class MailMessage {
    public MailMessage(Message msg){
	folder = msg.getFolder();
	number = msg.getMessageNumber();
    }

    public Message getMessage(){
	try{
	    return folder.getMessage(number);
	}catch(MessagingException mfe){
	    mfe.printStackTrace();
	    System.err.println("num =" + number + "Folder = " + folder.toString());
	}
	return null;
    }

    private Folder folder=null;
    private int number=0;
}
