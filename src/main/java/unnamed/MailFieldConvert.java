/*
 * Static helpers that turn a JavaMail Message or Part into plain strings for display and
 * threading. Every MessagingException or IOException is printed and turned into a
 * MailFileException through fail, except in getMsgId, which returns null instead so that indexing
 * can skip the mail.
 */
package unnamed;

import java.io.IOException;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;

/**
 * メイルのヘッダと本文を, MIME と文字コードを解いた文字列にします。
 */
public class MailFieldConvert {
  /*
    差出人を「名前 <アドレス>」, 名前が無ければアドレスだけで返します。
   */
  public static String convertFrom(Message m) throws MailFileException {
    try {
      Address[] from = m.getFrom();
      if (from == null || from.length == 0) {
	return "";
      }
      // Only the first From address is used, and the cast expects an internet address.
      InternetAddress a = (InternetAddress)from[0];
      if (a.getPersonal() == null) {
	return a.getAddress();
      }
      return a.getPersonal() + " <" + a.getAddress() + ">";
    } catch (MessagingException e) {
      throw fail(e);
    }
  }

  public static String convertDate(Message m) throws MailFileException {
    try {
      // String.valueOf turns a missing sent date into the text "null" rather than throwing.
      return String.valueOf(m.getSentDate());
    } catch (MessagingException e) {
      throw fail(e);
    }
  }

  public static String convertSubject(Message m) throws MailFileException {
    try {
      String subject = m.getSubject();
      return subject == null ? "" : subject;
    } catch (MessagingException e) {
      throw fail(e);
    }
  }

  /*
    「Re:」を除いた件名を返します。
   */
  public static String getBareSubject(Message m) throws MailFileException {
    // The pattern strips any run of leading reply prefixes with their spaces, in any letter case:
    // "Re: RE:  Topic" becomes "Topic".
    return convertSubject(m).replaceFirst("^(\\s*[Rr][Ee]\\s*:)+\\s*", "");
  }

  /*
    本文のテキストを返します。マルチパートはテキストの部分をつなげます。
   */
  public static String getBodyText(Part p) throws MailFileException {
    try {
      // A text part's content comes back already decoded by JavaMail; a part that is neither text
      // nor multipart adds nothing, so it yields an empty string.
      if (p.isMimeType("text/*")) {
	return (String)p.getContent();
      }
      StringBuffer sb = new StringBuffer();
      if (p.isMimeType("multipart/*")) {
	Multipart mp = (Multipart)p.getContent();
	// Each sub-part goes through getBodyText again, so nested multiparts contribute their text
	// parts in order.
	for (int i = 0; i < mp.getCount(); i++) {
	  sb.append(getBodyText(mp.getBodyPart(i)));
	}
      }
      return sb.toString();
    } catch (MessagingException e) {
      throw fail(e);
    } catch (IOException e) {
      throw fail(e);
    }
  }

  /*
    Message-ID を返します。無いときや読めないときは null です。
   */
  public static String getMsgId(Message m) {
    try {
      String[] id = m.getHeader("Message-ID");
      // Only the first Message-ID header is used, trimmed so that surrounding header whitespace
      // does not become part of the index key.
      return id == null ? null : id[0].trim();
    } catch (MessagingException e) {
      e.printStackTrace();
      return null;
    }
  }

  private static MailFileException fail(Exception e) {
    e.printStackTrace();
    return new MailFileException();
  }
}
