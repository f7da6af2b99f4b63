/*
 * Indexes every mail under a folder by Message-ID and derives two relations from the headers:
 * reply threads (parents and children) and sender to recipient links (fromCount and toCount). The
 * constructor reads all folders first and links parents only afterwards, because a parent may sit
 * in a folder read later. Threads are walked from the bottom through enumerationFromBottom with an
 * RIImpl callback, which draw uses itself.
 */
package unnamed;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Address;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;

/**
 * 全フォルダのメイルを Message-ID で索引し, 返信の関係(スレッド)と
 * 差出人⇔宛先の関係を保持します。
 */
public class Reference {
  public Reference(MailFile mf, String dir) throws MailFileException {
    try {
      Enumeration e = mf.getSubFolders(dir).elements();
      while (e.hasMoreElements()) {
	Folder folder = mf.getFolder(((MailFolder)e.nextElement()).getFullName());
	for (int i = 1; i <= folder.getMessageCount(); i++) {
	  Message m = folder.getMessage(i);
	  // Mails without a Message-ID are not indexed, so they never take part in threads or address
	  // counts.
	  String id = MailFieldConvert.getMsgId(m);
	  if (id != null) {
	    // A repeated Message-ID overwrites the stored mail but keeps its first position in msgs,
	    // and its addresses are recorded a second time.
	    msgs.put(id, new MailMessage(m));
	    addAddresses(id, m);
	  }
	}
      }
      // 親は In-Reply-To のメイル, 無ければ References の最後の索引済みのメイルです。
      Iterator iter = msgs.keySet().iterator();
      while (iter.hasNext()) {
	String id = (String)iter.next();
	// msgs is a LinkedHashMap, so this loop follows the order the mails were read, which fixes the
	// order of each reply list.
	Message m = getMsg(id);
	String parent = findParent(m.getHeader("In-Reply-To"));
	if (parent == null) {
	  parent = findParent(m.getHeader("References"));
	}
	if (parent != null) {
	  parents.put(id, parent);
	  ids(children, parent, null).add(id);
	}
      }
    } catch (MessagingException e) {
      e.printStackTrace();
      throw new MailFileException();
    }
  }

  /**
   * Scans the first header value for every <...> token and keeps the last one that is indexed: for
   * References "<a> <b> <c>" with only a and b indexed, the parent is b. A null header or no
   * indexed token gives null.
   */
  private String findParent(String[] header) {
    String found = null;
    if (header != null) {
      Matcher m = MSGID.matcher(header[0]);
      while (m.find()) {
	if (msgs.containsKey(m.group())) {
	  found = m.group();
	}
      }
    }
    return found;
  }

  /**
   * Only the first sender counts, and mails with no From or no recipients add nothing; each
   * recipient in To, Cc and Bcc gets one entry in both maps.
   */
  private void addAddresses(String id, Message m) throws MessagingException {
    Address[] from = m.getFrom();
    Address[] to = m.getAllRecipients();
    if (from == null || to == null) {
      return;
    }
    String sender = ((InternetAddress)from[0]).getAddress();
    for (int i = 0; i < to.length; i++) {
      String recipient = ((InternetAddress)to[i]).getAddress();
      ids(fromCount, sender, recipient).add(id);
      ids(toCount, recipient, sender).add(id);
    }
  }

  // map の key (key2 があれば, さらにその下の key2) の Vector を, 無ければ作って返します。
  private static Vector ids(HashMap map, String key, String key2) {
    if (key2 != null) {
      if (!map.containsKey(key)) {
	map.put(key, new HashMap());
      }
      return ids((HashMap)map.get(key), key2, null);
    }
    if (!map.containsKey(key)) {
      map.put(key, new Vector());
    }
    return (Vector)map.get(key);
  }

  /**
   * Unknown ids throw MailFileException rather than returning null.
   */
  public Message getMsg(String id) throws MailFileException {
    MailMessage mm = (MailMessage)msgs.get(id);
    if (mm == null) {
      throw new MailFileException();
    }
    return mm.getMessage();
  }

  public Iterator getAllMsg() {
    return msgs.keySet().iterator();
  }

  /*
    addr が送ったメイルの宛先ごとの, そのメイルの ID 群です。送っていなければ null です。
   */
  public HashMap getFromCount(String addr) {
    return (HashMap)fromCount.get(addr);
  }

  /*
    addr 宛てのメイルの差出人ごとの, そのメイルの ID 群です。無ければ null です。
   */
  public HashMap getToCount(String addr) {
    return (HashMap)toCount.get(addr);
  }

  /**
   * Follows parent links upward until a mail has no parent; an id that is not indexed comes back
   * unchanged.
   */
  public String getTop(String id) {
    while (parents.containsKey(id)) {
      id = (String)parents.get(id);
    }
    return id;
  }

  /*
    返信を先に, 親を後にして, スレッドの各メイルについて ri.doIt を呼びます。
    target は返信について返された Vector をまとめたものです。
   */
  public Vector enumerationFromBottom(String id, RIImpl ri) {
    // Depth first over the replies in their stored order; a null result from a reply is skipped.
    Vector target = new Vector();
    Vector replies = (Vector)children.get(id);
    for (int i = 0; replies != null && i < replies.size(); i++) {
      Vector v = enumerationFromBottom((String)replies.elementAt(i), ri);
      if (v != null) {
	target.addAll(v);
      }
    }
    try {
      // A MailFileException from doIt is printed and makes this mail's result null, so its parent
      // receives nothing from it while the walk goes on.
      return ri.doIt(id, target);
    } catch (MailFileException e) {
      e.printStackTrace();
      return null;
    }
  }

  /*
    id のメイルを含むスレッドのメイルをノード, 返信をエッジとして描き,
    スレッドの件名を返します。
   */
  public String draw(String id, MailDraw md) {
    if (id == null || !msgs.containsKey(id)) {
      return null;
    }
    String top = getTop(id);
    final Vector thread = new Vector();
    // Inserting at the front reverses the bottom-up order: a chain top, reply, last is visited
    // last, reply, top and stored as top, reply, last.
    enumerationFromBottom(top, new RIImpl() {
	public Vector doIt(String msgId, Vector target) {
	  thread.add(0, msgId);
	  return null;
	}
      });
    try {
      // All nodes are added before any edge, so both ends of every edge already exist.
      for (int i = 0; i < thread.size(); i++) {
	String msgId = (String)thread.elementAt(i);
	md.addNode(msgId, getMsg(msgId));
      }
      for (int i = 0; i < thread.size(); i++) {
	String msgId = (String)thread.elementAt(i);
	if (parents.containsKey(msgId)) {
	  md.addEdge((String)parents.get(msgId), msgId);
	}
      }
      // The title is the subject of the thread's top mail, not of the mail id named.
      return MailFieldConvert.convertSubject(getMsg(top));
    } catch (MailFileException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Matches one angle-bracketed token with its brackets, the form in which Message-IDs are stored
   * as keys.
   */
  private static final Pattern MSGID = Pattern.compile("<[^<>]*>");
  private LinkedHashMap msgs = new LinkedHashMap();  // Message-ID → MailMessage
  private HashMap parents = new HashMap();   // Message-ID → 親の Message-ID
  private HashMap children = new HashMap();  // Message-ID → 返信の Message-ID 群
  private HashMap fromCount = new HashMap(); // 差出人 → 宛先 → ID 群
  private HashMap toCount = new HashMap();   // 宛先 → 差出人 → ID 群
}
