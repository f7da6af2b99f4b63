/*
 * UI tests of the thread graph, its node popup, the size menu and the word button on the sample
 * data from Fixture. The tests call listeners or dispatch events directly instead of clicking, but
 * they still open AWT windows and so need a display.
 */
package unnamed;

import static org.junit.Assert.*;

import EDU.auburn.VGJ.graph.Node;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class GraphTest {
  @Test
  public void threadIsDrawnAsATreeWithOneColourPerSender() throws Exception {
    // A fresh window and canvas keep this test apart from the shared frame's graph.
    MailGraphWindow mgw = new MailGraphWindow();
    MailGraphCanvas mgc = new MailGraphCanvas(mgw);
    mgc.clear();
    mgc.draw(Fixture.id("ml/java", 2), Fixture.ref());
    List<Node> nodes = Collections.list(mgw.getNodes());
    // tanaka -> sample -> tanaka
    assertEquals(3, nodes.size());
    // The first and third nodes share a sender and so a colour, while the middle node's other
    // sender gets a different one.
    assertEquals(nodes.get(0).getColor(), nodes.get(2).getColor());
    assertNotEquals(nodes.get(0).getColor(), nodes.get(1).getColor());
    // Strictly increasing y means each reply is drawn below the mail it answers.
    assertTrue(nodes.get(0).getY() < nodes.get(1).getY() && nodes.get(1).getY() < nodes.get(2).getY());
    assertEquals("Javaのコンパイルについて", mgw.getTitle());
  }

  @Test
  public void pressingANodeShowsItsWordsAndReleasingSelectsIt() throws Exception {
    Frame frame = Fixture.frame();
    // Selecting a mail first is what enables the Graphics checkbox checked below.
    Selection.set(Fixture.id("ml/java", 1));
    Checkbox graphics = null;
    // The checkboxes share one parent panel, so the first Checkbox found leads to the others.
    for (Component c : Fixture.find(frame, Checkbox.class).getParent().getComponents()) {
      if ("Graphics".equals(((Checkbox)c).getLabel())) {
	graphics = (Checkbox)c;
	break;
      }
    }
    assertTrue(graphics.isEnabled());
    // Calling the listener directly switches to the graph view without a real click.
    graphics.getItemListeners()[0].itemStateChanged(new ItemEvent(graphics, ItemEvent.ITEM_STATE_CHANGED, "Graphics", ItemEvent.SELECTED));
    MailGraphCanvas mgc = Fixture.find(frame, MailGraphCanvas.class);
    MailContents mc = Fixture.find(frame, MailContents.class);
    assertTrue(mgc.isShowing());
    assertFalse(mc.isVisible());

    // the middle node (the reply) is at the centre of the drawing
    int x = mgc.getWidth() / 2, y = mgc.getHeight() / 2;
    // Pressing a node opens a popup owned by the frame; the loop keeps the last visible one.
    mgc.dispatchEvent(new MouseEvent(mgc, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    PopupWindow popup = null;
    for (Window w : frame.getOwnedWindows()) {
      if (w instanceof PopupWindow && w.isVisible()) {
	popup = (PopupWindow)w;
      }
    }
    assertNotNull(popup);
    // Releasing hides the popup and selects the pressed mail, which MailContents then shows with
    // its Message-Id line.
    mgc.dispatchEvent(new MouseEvent(mgc, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    assertFalse(popup.isVisible());
    assertEquals(Fixture.id("ml/java", 2), Selection.get());
    assertTrue(mc.getText().contains("Message-Id: " + Fixture.id("ml/java", 2)));
  }

  @Test
  public void sizeMenuRescalesTheGraph() throws Exception {
    MailGraphWindow mgw = new MailGraphWindow();
    MailGraphCanvas mgc = new MailGraphCanvas(mgw);
    mgc.clear();
    mgc.draw(Fixture.id("private", 1), Fixture.ref());
    // The width is read before scaling so that the 50 option can be checked as halving it, within
    // one pixel.
    int width = mgc.getPreferredSize().width;
    SizeMenu sm = new SizeMenu();
    sm.setFrame(new Frame());
    sm.setMailGraphCanvas(mgc);
    // The action command "50" carries the chosen size, and the label follows it.
    sm.actionPerformed(new ActionEvent(sm.getItem(1), ActionEvent.ACTION_PERFORMED, "50"));
    assertEquals("Size: 50", sm.getLabel());
    assertEquals(width / 2.0, mgc.getPreferredSize().width, 1);
  }

  @Test
  public void wordButtonPrintsTheSelectedMailsWordsStarringTheTopCounts() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    // The word list goes to standard output, so it is captured here; finally restores the real
    // stream even if the button throws.
    System.setOut(new PrintStream(out, true, "UTF-8"));
    try {
      MailWordButton button = new MailWordButton("w", Fixture.ref(), new MailGraphWindow());
      Selection.clear();
      // With no selection the button prints nothing.
      button.actionPerformed(null);
      assertEquals(0, out.size());
      Selection.set(Fixture.id("ml/java", 2));
      button.actionPerformed(null);
    } finally {
      System.setOut(stdout);
    }
    String[] lines = out.toString("UTF-8").split("\n");
    // three distinct counts (157, 105, 52): every word is starred
    assertEquals(13, lines.length);
    // Each line holds a star, the rank from 0, the word and its count, separated by " : ".
    assertEquals("* 0 : ディレクトリ : 157", lines[0]);
    assertTrue(lines[12], lines[12].matches("\\* 12 : .+ : 52"));
  }
}
