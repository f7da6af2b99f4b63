/*
 * Stand-in: a JavaMail Store over an MH tree (a directory per folder, a numbered file per mail),
 * for MailFile; no provider of one is served. Registered as protocol "mh" in
 * META-INF/javamail.providers; the URLName's file is the root directory.
 */
package mh;

import java.io.File;

import javax.mail.Folder;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.URLName;

public class MHStore extends Store {
  public MHStore(Session session, URLName url) {
    super(session, url);
  }

  // 接続先はローカルのディレクトリなので, 認証はありません。
  protected boolean protocolConnect(String host, int port, String user, String password) {
    return true;
  }

  public Folder getDefaultFolder() {
    return new MHFolder(this, "");
  }

  public Folder getFolder(String name) {
    return new MHFolder(this, name);
  }

  public Folder getFolder(URLName url) {
    return getFolder(url.getFile());
  }

  File getRoot() {
    return new File(url.getFile());
  }
}
