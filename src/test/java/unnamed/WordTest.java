/*
 * Tests the text side: ThreadWord counts the nouns of one mail or of a whole thread, and
 * MailSentence splits a mail into quoted and own sentences and links a quote to the sentence it
 * came from through numbered anchors. The label counter of MailSentence is shared and static, so
 * each test clears it before splitting, and the anchors start at 0. The last test fires the thread
 * menu's summary item, then reads the page it wrote and the URL handed on for opening.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

public class WordTest {
  @Test
  public void wordsOfAMailAreItsNounsByCount() throws Exception {
    ThreadWord tw = new ThreadWord(Fixture.ref());
    tw.countWordInThisMail(Fixture.id("ml/java", 1));
    // The words are expected highest score first.
    TWData[] words = tw.getOrderedCount();
    // エラー and クラス twice, every other noun once; scores are count * 1000 / nouns counted
    assertEquals(java.util.Set.of("エラー", "クラス"), java.util.Set.of(words[0].getString(), words[1].getString()));
    assertEquals(words[0].getCount(), words[1].getCount());
    // Delta 1 allows for integer division in the score: with 7 nouns counted, 2 * 1000 / 7 is 285
    // but 2 * (1000 / 7) is 284.
    assertEquals(2 * words[2].getCount(), words[1].getCount(), 1);
    for (int i = 0; i < words.length; i++) {
      // Every counted word has at least two characters.
      assertTrue(words[i].getString(), words[i].getString().length() >= 2);
    }
    assertNotNull(tw.getWordCount().get("コンパイル"));
    // です is not a noun, so it must not be counted.
    assertNull(tw.getWordCount().get("です"));
  }

  @Test
  public void wordsOfAThreadComeFromAllItsMails() throws Exception {
    ThreadWord tw = new ThreadWord(Fixture.ref());
    // The id given is the second mail, yet words from the first and last mails are expected too,
    // so the whole thread is counted.
    tw.countWordInThisThread(Fixture.id("ml/java", 2));
    // 原因 only in the first mail, パッケージ only in the reply, 勉強(会) only in the last
    assertNotNull(tw.getWordCount().get("原因"));
    assertNotNull(tw.getWordCount().get("パッケージ"));
    assertNotNull(tw.getWordCount().get("勉強"));
  }

  @Test
  public void divideGroupsByQuoteLevelAndLinksQuotesToTheirSentences() throws Exception {
    // Anything written to WordOutLog.out goes into a buffer that is thrown away.
    WordOutLog.out = new PrintStream(new ByteArrayOutputStream());
    MailSentence.clearCurrentLabel();
    MailSentence reply = new MailSentence("> 会議の資料を送ります。資料の場所は共有フォルダです。\n\n"
					  + "資料を読みました。会議の日程を教えてください。資料の表は分かりやすいです。会議室は二階です。");
    // Null means no quotes come from another mail; the result holds the quoted sentences that get
    // linked.
    Vector quoted = reply.divide(null);
    // the quoted sentence just before the reply's own text is linked with label 0
    assertEquals(1, quoted.size());
    assertEquals("資料の場所は共有フォルダです。", ((ASentence)quoted.elementAt(0)).getSentence());
    String text = reply.getMessage(false);
    assertTrue(text, text.contains(">資料の場所は共有フォルダです。\n"));
    assertTrue(text, text.contains("\n資料を読みました。\n"));
    // Total counts both quoted sentences and the four own ones: 2 + 4 = 6.
    assertTrue(text, text.endsWith("Total = 6\n-----------------------------------\n"));
    assertTrue(reply.getMessage(true).contains("<a href=\"#0\">資料の場所は共有フォルダです。</a>"));

    MailSentence original = new MailSentence("> 前の話です。\n\n会議の資料を送ります。資料の場所は共有フォルダです。");
    // The quoted mail receives the reply's quotes and is expected to mark its matching sentence as
    // anchor 0, underlined.
    original.divide(quoted);
    assertTrue(original.getMessage(true).contains("<a name=\"0\"></a><u><font >資料の場所は共有フォルダです。</font></u>"));

    // a quote deeper than the indents, and markup in the mail, come out as text
    MailSentence.clearCurrentLabel();
    MailSentence deep = new MailSentence(">>>>>>>>>>> 会議の<b>資料</b>です。\n\n資料を読みました。");
    deep.divide(null);
    // Eleven '>' in the mail come out as ten in the plain text.
    assertTrue(deep.getMessage(false).contains("\n>>>>>>>>>>会議の<b>資料</b>です。\n"));
    String html = deep.getMessage(true);
    // In HTML the quote is indented and its tags are escaped as entities instead of being passed
    // on as markup.
    assertTrue(html, html.contains("\n            <a href=\"#0\">会議の&lt;b&gt;資料&lt;/b&gt;です。</a>\n"));
  }

  @Test
  public void summaryOfTheSelectedThreadIsOpenedInTheBrowser() throws Exception {
    // Builds the main frame before the selection and the menu are used.
    Fixture.frame();
    File url = new File("target/browser-url");
    // Deleted first, so the wait below sees only a file written by this run.
    url.delete();
    Selection.set(Fixture.id("ml", 2));
    // Menu index 1, item 0 is the summary item, whose listener is fired directly.
    Menu thread = Fixture.frame().getMenuBar().getMenu(1);
    MenuItem summary = thread.getItem(0);
    summary.getActionListeners()[0].actionPerformed(new ActionEvent(summary, ActionEvent.ACTION_PERFORMED, "要約"));

    // The page is read as soon as the action returns, so it is expected to be written by then; the
    // URL file may come later and is polled up to 50 times at 100 ms, about 5 seconds.
    String page = new String(Files.readAllBytes(new File("data/summary.html").toPath()), "UTF-8");
    // the last reply quotes the second mail: a link and its anchor
    assertTrue(page, page.contains("<a href=\"#0\">サンプルのプログラムでディレクトリの構成を確認してください。</a>"));
    assertTrue(page, page.contains("<a name=\"0\"></a><u><font >サンプルのプログラムでディレクトリの構成を確認してください。"));
    for (int i = 0; i < 50 && !url.exists(); i++) {
      Thread.sleep(100);
    }
    // The handed-on URL must be the file URI of the absolute path of the page, after trimming
    // trailing whitespace.
    assertEquals(new File("data/summary.html").getAbsoluteFile().toURI().toString(),
		 new String(Files.readAllBytes(url.toPath()), "UTF-8").trim());
  }
}
