/*
 * Test helpers that start the application once on data/MailTool.prop and build one Reference over
 * the inbox of data/Mail, both shared by every test in the run. frame and ref are synchronized and
 * create their object on first call, so tests may use them in any order. id opens the folder
 * afresh to read one mail's Message-ID, and find searches a container tree for a component of a
 * type.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.mail.Message;

/** The program started once on the sample data, and ways to reach its parts. */
class Fixture {
  static final String PROP = "data/MailTool.prop";
  private static Frame frame = null;
  private static Reference ref = null;

  static synchronized Frame frame() throws Exception {
    if (frame == null) {
      frame = MailTool.start(PROP);
      frame.setVisible(true);
    }
    return frame;
  }

  static synchronized Reference ref() throws Exception {
    if (ref == null) {
      ref = new Reference(new MailFile("data/Mail"), "inbox");
    }
    return ref;
  }

  /** The Message-ID of mail number n of a folder below MailDir. */
  static String id(String folder, int n) throws Exception {
    // Folder names are relative to inbox, and n is the message number in that folder, counted from
    // 1 as JavaMail does.
    Message m = new MailFile("data/Mail").getFolder("inbox/" + folder).getMessage(n);
    return MailFieldConvert.getMsgId(m);
  }

  static <T> T find(Container c, Class<T> type) {
    // Depth first: a child's whole subtree is searched before its later siblings, and the first
    // match in that order is returned.
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) {
	return type.cast(child);
      }
      if (child instanceof Container) {
	T found = find((Container)child, type);
	if (found != null) {
	  return found;
	}
      }
    }
    return null;
  }
}
