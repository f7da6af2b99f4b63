/*
 * Stand-in: a JavaMail Folder of an MH tree (see MHStore). Read only: the mails are the files
 * named by a number, in numeric order as message numbers 1..n, each read once as a MimeMessage
 * made with this folder and its number.
 */
package mh;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.FolderNotFoundException;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.MethodNotSupportedException;
import javax.mail.internet.MimeMessage;

public class MHFolder extends Folder {
  MHFolder(MHStore store, String fullName) {
    super(store);
    this.fullName = fullName;
    dir = new File(store.getRoot(), fullName);
  }

  public String getName() {
    return fullName.substring(fullName.lastIndexOf('/') + 1);
  }

  public String getFullName() {
    return fullName;
  }

  public Folder getParent() {
    if (fullName.length() == 0) {
      return null;
    }
    return new MHFolder((MHStore)store, fullName.substring(0, Math.max(0, fullName.lastIndexOf('/'))));
  }

  public boolean exists() {
    return dir.isDirectory();
  }

  // 直下のフォルダを名前順に返します。pattern は見ません。
  public Folder[] list(String pattern) throws MessagingException {
    if (!exists()) {
      throw new FolderNotFoundException(this);
    }
    File[] dirs = dir.listFiles(File::isDirectory);
    Arrays.sort(dirs);
    Folder[] folders = new Folder[dirs.length];
    for (int i = 0; i < dirs.length; i++) {
      folders[i] = getFolder(dirs[i].getName());
    }
    return folders;
  }

  public char getSeparator() {
    return '/';
  }

  public int getType() {
    return HOLDS_FOLDERS | HOLDS_MESSAGES;
  }

  public Folder getFolder(String name) {
    return new MHFolder((MHStore)store, fullName.length() == 0 ? name : fullName + "/" + name);
  }

  public void open(int mode) throws MessagingException {
    if (!exists()) {
      throw new FolderNotFoundException(this);
    }
    files = dir.listFiles(f -> f.isFile() && f.getName().matches("[0-9]+"));
    Arrays.sort(files, Comparator.comparingInt(f -> Integer.parseInt(f.getName())));
    messages = new Message[files.length];
    this.mode = mode;
  }

  public void close(boolean expunge) {
    // JavaMail's Folder.close throws IllegalStateException on a folder that is not open, but this
    // stub makes no such check, and it ignores expunge.
    messages = null;
  }

  public boolean isOpen() {
    return messages != null;
  }

  public int getMessageCount() {
    return isOpen() ? messages.length : -1;
  }

  public Message getMessage(int number) throws MessagingException {
    // JavaMail's Folder.getMessage throws IllegalStateException when the folder is not open, but
    // this stub makes no such check, so calling it while closed fails with a NullPointerException
    // on the null messages array.
    if (messages[number - 1] == null) {
      try (InputStream in = new BufferedInputStream(new FileInputStream(files[number - 1]))) {
        messages[number - 1] = new MimeMessage(this, in, number) {};
      } catch (IOException e) {
        throw new MessagingException(files[number - 1].getPath(), e);
      }
    }
    return messages[number - 1];
  }

  public Flags getPermanentFlags() {
    return new Flags();
  }

  public boolean hasNewMessages() {
    return false;
  }

  public boolean create(int type) throws MessagingException {
    throw new MethodNotSupportedException();
  }

  public boolean delete(boolean recurse) throws MessagingException {
    throw new MethodNotSupportedException();
  }

  public boolean renameTo(Folder folder) throws MessagingException {
    throw new MethodNotSupportedException();
  }

  public void appendMessages(Message[] msgs) throws MessagingException {
    throw new MethodNotSupportedException();
  }

  public Message[] expunge() throws MessagingException {
    throw new MethodNotSupportedException();
  }

  private String fullName = null;
  private File dir = null;
  private File[] files = null;
  private Message[] messages = null;   // 開いていないときは null
}
