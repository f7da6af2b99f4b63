/*
 * Lists the mails of one folder, one row per mail, ordered by sent date, and passes a clicked mail
 * to a MailContents pane. change records the folder and rebuilds the rows through showList, which
 * reads every message from the MailFile, sorts the messages and formats each row. The msgs array
 * is kept in row order. Because of that, the row index delivered by an item event picks the same
 * message in getMail.
 */
package unnamed;

import java.awt.List;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;
import java.util.Locale;

import javax.mail.Address;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;

/*
   SubjectList クラス
   メールの一覧を表示します。そのメールをクリックすると、メールの内容が
   コンテントに表示されます。
 */
class SubjectList extends List implements ItemListener {
  public SubjectList(int rows, MailFile mf, MailContents mc) {
    super(rows);
    setLocale(Locale.JAPANESE);

    this.mf = mf;
    this.mc = mc;

    addItemListener(this);
  }

  public void change(MailFolder mFolder) throws MailFileException {
    // A MessagingException while reading the folder is printed and rethrown as MailFileException.
    try {
      this.mFolder = mFolder;
      showList();
    } catch (MessagingException e) {
      e.printStackTrace();
      throw new MailFileException();
    }
  }

  /*
    メッセージを表示させます。
   */
  public void showList() throws MessagingException, MailFileException {

    removeAll();

    // 選択されているメールフォルダを取得します。
    Folder folder = mf.getFolder(mFolder.getFullName());
    msgs = new MailMessage[folder.getMessageCount()];

    // 送信日を取得します。
    Date[] date = new Date[folder.getMessageCount()];
    for (int i = 0; i < msgs.length; i++) {
      // Message numbers in a folder start at 1, so slot i holds message i + 1 until the sort below
      // reorders the slots.
      msgs[i] = new MailMessage(folder.getMessage(i + 1));
      date[i] = msgs[i].getMessage().getSentDate();
    }

    // 送信日でソートします。送信日の無いメールは先頭に並べます。
    for (int i = 0; i < msgs.length; i++) {
      for (int j = i + 1; j < msgs.length; j++) {
	// Swaps whenever the earlier slot has a date and the later slot has none or an earlier one.
	// Undated mails therefore come first and the rest ascend, so dates March, none, January end as
	// none, January, March.
	if (date[i] != null && (date[j] == null || date[i].compareTo(date[j]) > 0)) {
	  MailMessage tmpMsg = msgs[i];
	  msgs[i] = msgs[j];
	  msgs[j] = tmpMsg;
	  Date tmpDate = date[i];
	  date[i] = date[j];
	  date[j] = tmpDate;
	}
      }
    }

    // リストに表示します。
    for (int i = 0; i < msgs.length; i++) {
      Message m = msgs[i].getMessage();

      StringBuffer sb = new StringBuffer();

      String from = MailFieldConvert.convertFrom(m);
      // Padding and then cutting to 20 characters keeps the sender column at a fixed width and
      // truncates longer names.
      from = from + "                    ";
      // Date.toString begins with a weekday and a space, so characters 4 to 19 hold the month, day
      // and time; a mail without a sent date leaves them blank.
      sb.append(date[i] == null ? "                " : date[i].toString().substring(4, 20));
      sb.append(" | ");
      sb.append(from.substring(0, 20));
      sb.append(" | ");
      sb.append(MailFieldConvert.convertSubject(m));

      add(sb.toString());
    }
  }

  /*
   Fromを取得します。
  */
  private void getFrom(Message m, StringBuffer sb) throws MailFileException {
    try {
      Address[] addresses = m.getFrom();

      if (addresses == null) {
	return;
      }

      for (int i = 0; i < addresses.length; i++) {
	sb.append(addresses[i]);
      }
    } catch (MessagingException e) {
      e.printStackTrace();
      throw new MailFileException();
    }
  }

  /*
   Toを取得します。
   */
  private void getTo(Message m, StringBuffer sb) {
    try {
      Address[] addresses = m.getRecipients(Message.RecipientType.TO);
      if (addresses == null) {
	return;
      }

      for (int i = 0; i < addresses.length; i++) {
	if (i > 0) {
	  sb.append(", ");
	}
	sb.append(addresses[i].toString());
      }
    } catch (MessagingException e) {
      e.printStackTrace();
    }
  }

  /*
    メッセージ群のあるインデックスにあるメッセージを指定します。
   */
  public Message getMail(int index) throws MailFileException {
    // showList must have run first, and an index outside the current rows throws
    // ArrayIndexOutOfBoundsException.
    return (msgs[index].getMessage());
  }

  /*
    アイテムイベントを受け取ります。
   */
  public void itemStateChanged(ItemEvent e) {
    try {
      // Only selections act, and for java.awt.List the event item is the row index as an Integer.
      // Mail errors are dropped, so a failing click does nothing.
      if (e.getStateChange() == ItemEvent.SELECTED) {
	Message m = getMail(((Integer)e.getItem()).intValue());
	mc.change(m);
	PrefaceDebug.println("Bare Subject = " + MailFieldConvert.getBareSubject(m), this);
	PrefaceDebug.println("Bare Subject = " + MailFieldConvert.getBareSubject(m).length(), this);
	PrefaceDebug.println("Bare Subject = " + m.getSentDate(), this);
      }
    } catch (MailFileException e2) {
    } catch (MessagingException e3) {
    }
  }

  private MailContents mc = null; // コンテントペイン
  private MailFile mf = null;     // メールファイル
  private MailFolder mFolder = null;
  private MailMessage[] msgs = null; // メッセージ
}
