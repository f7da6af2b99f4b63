/*
 * Tests of reading the sample mail: folder and subject lists, the mail view, an undated mail,
 * multipart bodies, threads across folders, and the sender and recipient counts. Most tests use
 * Fixture's shared frame or Reference and so read the same data, while the undated test writes its
 * own folder under target.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.event.ItemEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.mail.Message;

import org.junit.Test;

public class MailDataTest {
  /**
   * Builds the selection event a java.awt.List sends for row, so list listeners can be driven
   * directly.
   */
  private static ItemEvent select(java.awt.List list, int row) {
    return new ItemEvent(list, ItemEvent.ITEM_STATE_CHANGED, Integer.valueOf(row), ItemEvent.SELECTED);
  }

  @Test
  public void startListsTheFoldersIndentedByLevel() throws Exception {
    FolderList fl = Fixture.find(Fixture.frame(), FolderList.class);
    // Level 1 is indented by one full-width space.
    assertArrayEquals(new String[] {"ml", "　java", "private"}, fl.getItems());
  }

  @Test
  public void selectingFolderThenMailShowsTheMail() throws Exception {
    FolderList fl = Fixture.find(Fixture.frame(), FolderList.class);
    SubjectList sl = Fixture.find(Fixture.frame(), SubjectList.class);
    // Row 1 is the nested java folder.
    fl.itemStateChanged(select(fl, 1));
    String[] rows = sl.getItems();
    assertEquals(4, rows.length);
    // sorted by sent date; "date | from (20 chars) | subject", ISO-2022-JP decoded
    assertTrue(rows[0], rows[0].matches("Oct 0\\d \\d\\d:\\d\\d:\\d\\d  \\| 田中一郎 <tanaka@mail.ex \\| Javaのコンパイルについて"));
    assertTrue(rows[3], rows[3].endsWith("| Re: サンプルプログラムの送付"));

    // Selecting row 1 shows that mail and makes it the current selection.
    sl.itemStateChanged(select(sl, 1));
    String text = Fixture.find(Fixture.frame(), MailContents.class).getText();
    assertTrue(text, text.startsWith("From: 見本太郎 <sample@mail.example>\nDate: "));
    assertTrue(text, text.contains("\nMessage-Id: <20041004134000.0003@mail.example>\nSubject: Re: Javaのコンパイルについて\n\n"
				   + "> Javaのプログラムをコンパイルするとエラーが出ます。"));
    assertEquals("<20041004134000.0003@mail.example>", Selection.get());
  }

  @Test
  public void aMailWithoutDateIsListedFirstWithABlankDate() throws Exception {
    // Two MH message files written by hand and named by number, one with a Date header and one
    // without.
    File dir = new File("target/nodate/f");
    dir.mkdirs();
    Files.write(new File(dir, "1").toPath(), "Subject: dated\nDate: Fri, 08 Oct 2004 14:00:00 +0900\n\nA\n".getBytes());
    Files.write(new File(dir, "2").toPath(), "Subject: undated\n\nB\n".getBytes());
    // A null MailContents is enough, since only change is called.
    SubjectList sl = new SubjectList(10, new MailFile("target/nodate"), null);
    sl.change(new MailFolder(0, "f", "f"));
    assertEquals(2, sl.getItemCount());
    // The undated mail sorts first, with 16 blanks for the date and 20 for the sender.
    assertTrue(sl.getItem(0), sl.getItem(0).matches(" {16} \\|  {20} \\| undated"));
    assertTrue(sl.getItem(1), sl.getItem(1).endsWith("| dated"));
  }

  @Test
  public void multipartBodyIsItsTextPartAndBareSubjectLosesRe() throws Exception {
    Reference ref = Fixture.ref();
    // Mail 3 is multipart; its body has to start with the text part and must not contain the text
    // checked below.
    String body = MailFieldConvert.getBodyText(ref.getMsg(Fixture.id("ml/java", 3)));
    assertTrue(body, body.startsWith("佐藤さん、見本です。\n"));
    assertFalse(body, body.contains("Hello"));
    // The subject of mail 4 loses its leading reply prefix.
    assertEquals("サンプルプログラムの送付", MailFieldConvert.getBareSubject(ref.getMsg(Fixture.id("ml/java", 4))));
  }

  @Test
  public void referenceThreadsAcrossFolders() throws Exception {
    Reference ref = Fixture.ref();
    // The thread spans folders: its top and reply sit in ml/java and its last reply in ml.
    String top = Fixture.id("ml/java", 1), reply = Fixture.id("ml/java", 2), last = Fixture.id("ml", 2);
    assertEquals(top, ref.getTop(last));
    // a parent missing from the index: the mail is its own top
    assertEquals(Fixture.id("ml", 3), ref.getTop(Fixture.id("ml", 3)));

    final List<String> order = new ArrayList<String>();
    final List<Vector> targets = new ArrayList<Vector>();
    // Each doIt returns a one-element list holding its own id, so a mail's target lists exactly
    // its direct replies.
    ref.enumerationFromBottom(Fixture.id("private", 1), new RIImpl() {
	public Vector doIt(String id, Vector target) {
	  order.add(id);
	  targets.add(target);
	  Vector v = new Vector();
	  v.add(id);
	  return v;
	}
      });
    assertEquals(4, order.size());
    // The root comes last and mail 4 before mail 2, so replies are visited before the mail they
    // answer.
    assertEquals(Fixture.id("private", 1), order.get(3));
    assertTrue(order.indexOf(Fixture.id("private", 4)) < order.indexOf(Fixture.id("private", 2)));
    // the root gets what its two replies returned
    assertEquals(2, targets.get(3).size());

    final List<String> drawn = new ArrayList<String>();
    MailDraw md = new MailDraw() {
	public void addNode(String id, Message msg) { drawn.add("node " + id); }
	public void addEdge(String f, String t) { drawn.add(f + "->" + t); }
      };
    assertEquals("Javaのコンパイルについて", ref.draw(reply, md));
    // Nodes come parent first, then edges from parent to reply, in the order Reference.draw adds
    // them.
    assertEquals(List.of("node " + top, "node " + reply, "node " + last, top + "->" + reply, reply + "->" + last), drawn);

    drawn.clear();
    // Unknown and null ids draw nothing and return null.
    assertNull(ref.draw("<unknown@mail.example>", md));
    assertNull(ref.draw(null, md));
    assertTrue(drawn.isEmpty());
    try {
      ref.getMsg("<unknown@mail.example>");
      fail();
    } catch (MailFileException expected) {
    }
  }

  @Test
  public void fromAndToCounts() throws Exception {
    Reference ref = Fixture.ref();
    HashMap from = ref.getFromCount("sample@mail.example");
    // The sample address sent mail to three addresses, and only one mail went to one of them.
    assertEquals(3, from.size());
    assertEquals(List.of(Fixture.id("ml/java", 2)), from.get("tanaka@mail.example"));
    HashMap to = ref.getToCount("sample@mail.example");
    assertEquals(2, to.size());
    // Two mails reached the sample address from the same sender, listed in indexing order.
    assertEquals(List.of(Fixture.id("ml", 2), Fixture.id("ml/java", 1)), to.get("tanaka@mail.example"));
    assertNull(ref.getFromCount("nobody@mail.example"));
    assertNull(ref.getToCount("nobody@mail.example"));
  }
}
