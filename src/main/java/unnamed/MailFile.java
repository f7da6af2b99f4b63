/*
 * Opens a directory of mail folders as a JavaMail store through the mh URL scheme and serves
 * folders from it. The constructor connects the store once, and getSubFolders and getFolder both
 * use that same store afterwards. Every MessagingException is printed and rethrown as
 * MailFileException.
 */
package unnamed;

import java.util.Properties;
import java.util.Vector;

import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.URLName;

/**
 * MH形式のメイルフォルダ群(MailPath)を JavaMail の Store として開きます。
 */
public class MailFile {
  public MailFile(String path) throws MailFileException {
    try {
      store = Session.getInstance(new Properties()).getStore(new URLName("mh", null, -1, path, null, null));
      store.connect();
    } catch (MessagingException e) {
      e.printStackTrace();
      throw new MailFileException();
    }
  }

  /*
    dir の下のフォルダを, 親を子の前にして深さ優先で返します。
    dir 直下のフォルダがレベル0です。
   */
  public Vector getSubFolders(String dir) throws MailFileException {
    Vector folders = new Vector();
    try {
      addSubFolders(store.getFolder(dir), 0, folders);
    } catch (MessagingException e) {
      e.printStackTrace();
      throw new MailFileException();
    }
    return folders;
  }

  /**
   * Each child is added before its own children, so a tree with ml containing java, next to
   * private, gives ml (0), java (1), private (0).
   */
  private void addSubFolders(Folder parent, int level, Vector folders) throws MessagingException {
    Folder[] children = parent.list();
    for (int i = 0; i < children.length; i++) {
      folders.add(new MailFolder(level, children[i].getName(), children[i].getFullName()));
      addSubFolders(children[i], level + 1, folders);
    }
  }

  /*
    フォルダを読み出し用に開いて返します。
   */
  public Folder getFolder(String fullName) throws MailFileException {
    try {
      Folder folder = store.getFolder(fullName);
      // The folder stays open for the caller, who reads its messages by number from it.
      folder.open(Folder.READ_ONLY);
      return folder;
    } catch (MessagingException e) {
      e.printStackTrace();
      throw new MailFileException();
    }
  }

  private Store store = null;
}
