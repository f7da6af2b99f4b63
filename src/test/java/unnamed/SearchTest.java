/*
 * Tests the search panel: a CommandArea gets a recording subclass of VisualSearchArea, the tests
 * fill its word and address fields and press its buttons by calling actionPerformed directly, then
 * check what reached the area and which condition buttons appear in ca.pcp. The area records the
 * message ids it was asked to draw, its mode, its address counts and its mark states. setUp builds
 * a fresh frame, panel and area for each test, and takes the mail ids from Fixture by folder and
 * number, so every test starts with no conditions.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

public class SearchTest {
  /** Records what CommandArea gives the search area. */
  static class Area extends VisualSearchArea {
    /**
     * Ids passed to the message form of addNode since the last clearSpace, in call order; the
     * tests compare them as sets, so order is never checked.
     */
    List<String> mails = new ArrayList<String>();
    /**
     * Last state given for each id; a second setState for the same id overwrites the first.
     */
    HashMap<String, Integer> states = new HashMap<String, Integer>();
    /**
     * Array from the latest address drawing; null before any, and again after clearSpace.
     */
    CountByAddress[] counts = null;
    /**
     * -1 means setMode was not called since the field was set; the clear test resets it to -1 to
     * catch a setMode call from an empty search.
     */
    int mode = -1;

    /**
     * Every override calls super first, so the real area still does its work and the fields only
     * mirror the calls.
     */
    Area() throws Exception { super(Fixture.ref()); }
    void setMode(int m) { super.setMode(m); mode = m; }
    /**
     * Resetting the record here makes mails hold only the latest drawing's mails; without it,
     * results of successive searches would pile up.
     */
    void clearSpace() { super.clearSpace(); mails.clear(); states.clear(); counts = null; }
    void addNode(int[] relation, String msgId) { super.addNode(relation, msgId); mails.add(msgId); }
    void addNode(String address, CountByAddress[] c) { super.addNode(address, c); counts = c; }
    void setState(String msgId, int state) { super.setState(msgId, state); states.put(msgId, state); }
  }

  private CommandArea ca;
  private Area area;
  private String sample, reply, last;

  @Before
  public void setUp() throws Exception {
    Frame frame = new Frame();
    ca = new CommandArea(frame, Fixture.ref());
    area = new Area();
    // Registered before any search so that every result of the panel reaches the recorder.
    ca.addSearchArea(area);
    frame.add(ca);
    sample = Fixture.id("ml/java", 3);
    reply = Fixture.id("ml/java", 2);
    last = Fixture.id("ml", 2);
  }

  private void press(Button b) {
    // Calls the listener directly with the button as source and its label as command, so no event
    // queue and no visible window are needed; search and clear use new Button objects, so the
    // panel has to recognise them by the command string.
    ca.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
  }

  private void search(String word, String address) {
    // Both fields are set on every call; an empty one stands for no condition of that kind.
    ca.searchText.setText(word);
    ca.fromText.setText(address);
    press(new Button(CommandArea.SEARCH));
  }

  private void clickCondition(int i) {
    // Takes the i-th child of the condition panel and fires only its first listener; a child that
    // is not a Button, or a button with no listener, makes this throw.
    Button b = (Button)ca.pcp.getComponent(i);
    b.getActionListeners()[0].actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
  }

  private List<String> conditions() {
    // Labels come out in component order, which the tests expect to be the order in which the
    // conditions were added.
    List<String> labels = new ArrayList<String>();
    for (Component c : ca.pcp.getComponents()) {
      labels.add(((Button)c).getLabel());
    }
    return labels;
  }

  @Test
  public void wordSearchFindsMailsAndTheNextNarrowsThem() {
    search("サンプル", "");
    assertEquals(Set.of(sample, reply, last), Set.copyOf(area.mails));
    // Mode 0 follows a word search; the address test expects 1.
    assertEquals(0, area.mode);
    assertEquals(List.of("単語: サンプル"), conditions());
    // After a search the word field is expected to be empty again.
    assertEquals("", ca.searchText.getText());
    assertTrue(ca.searchWord.isEnabled());
    // The first Checkbox in the panel is expected to carry the top word of twd.
    assertEquals(ca.twd[0].getString(), Fixture.find(ca, Checkbox.class).getLabel());

    search("ディレクトリ", "");
    // The second word narrows the first word's three mails to two, so each word condition searches
    // within the results before it.
    assertEquals(Set.of(reply, last), Set.copyOf(area.mails));
    assertEquals(List.of("単語: サンプル", "単語: ディレクトリ"), conditions());

    // clicking the second condition goes back to the results of the first
    clickCondition(1);
    assertEquals(Set.of(sample, reply, last), Set.copyOf(area.mails));
    // Clicking the condition at index 1 removes it and everything after it, leaving only the
    // first.
    assertEquals(List.of("単語: サンプル"), conditions());
  }

  @Test
  public void wordSearchWithNoHitsDrawsNothingAndTheNextStillWorks() {
    search("存在しない", "");
    // A word with no hits draws nothing, but it still shows up as a condition.
    assertTrue(area.mails.isEmpty());
    assertEquals(List.of("単語: 存在しない"), conditions());
    press(new Button(CommandArea.CLEAR));
    search("サンプル", "");
    // After CLEAR the same word finds all three mails again, as in the first test.
    assertEquals(3, area.mails.size());
  }

  @Test
  public void addressConditionsDoNotNarrowWordSearches() {
    search("", "sample@mail.example");
    search("サンプル", "");
    // The word after an address condition finds the full three mails, so the address condition did
    // not narrow them.
    assertEquals(Set.of(sample, reply, last), Set.copyOf(area.mails));
    assertEquals(List.of("アドレス: sample@mail.example", "単語: サンプル"), conditions());

    press(new Button(CommandArea.CLEAR));
    search("サンプル", "");
    search("", "sample@mail.example");
    search("ディレクトリ", "");
    // With word, address, word, the last word narrows the first word's results to two mails and
    // skips the address condition.
    assertEquals(Set.of(reply, last), Set.copyOf(area.mails));

    // the condition after the address one goes back to the mails of the word before it
    clickCondition(2);
    // Clicking index 2, the second word, restores the first word's three mails.
    assertEquals(Set.of(sample, reply, last), Set.copyOf(area.mails));
  }

  @Test
  public void addressSearchDrawsTheLinkedAddressesWithCounts() {
    search("", "sample@mail.example");
    // Mode 1 follows an address search.
    assertEquals(1, area.mode);
    // sample sent 3 mails; tanaka and sato sent 2 each to sample
    assertEquals(3, area.counts.length);
    // The searched address itself comes first, with its own count of 3.
    assertEquals("sample@mail.example", area.counts[0].getAddress());
    assertEquals(3, area.counts[0].getCount());
    // The other two addresses are compared as a set because their order is not fixed; both have 2,
    // so checking the count of counts[2] alone is enough.
    assertEquals(Set.of("tanaka@mail.example", "sato@mail.example"),
		 Set.of(area.counts[1].getAddress(), area.counts[2].getAddress()));
    assertEquals(2, area.counts[2].getCount());
    assertEquals(List.of("アドレス: sample@mail.example"), conditions());
  }

  @Test
  public void checkedWordsMarkOrNarrowTheResults() {
    search("サンプル", "");
    Checkbox word = null;
    // Goes up two parents from the first checkbox to the container of the word rows, then looks
    // through each row for the checkbox labelled ディレクトリ; if none is found, word stays null and
    // setState below throws.
    for (Component c : Fixture.find(ca, Checkbox.class).getParent().getParent().getComponents()) {
      for (Component b : ((java.awt.Container)c).getComponents()) {
	if (b instanceof Checkbox && "ディレクトリ".equals(((Checkbox)b).getLabel())) {
	  word = (Checkbox)b;
	}
      }
    }
    word.setState(true);
    press(ca.searchWord);
    // Marking gives 1 to the mail without the checked word and 2 to the two mails that contain it,
    // matching the narrowing in the first test.
    assertEquals(Integer.valueOf(1), area.states.get(sample));
    assertEquals(Integer.valueOf(2), area.states.get(reply));
    assertEquals(Integer.valueOf(2), area.states.get(last));
    // Marking keeps all three mails in the drawing.
    assertEquals(3, area.mails.size());

    // an address search in between leaves the mails that the checked words narrow
    search("", "sample@mail.example");
    // setWord adds the checked word as a word condition, and it narrows the results of the word
    // before the address condition.
    press(ca.setWord);
    assertEquals(Set.of(reply, last), Set.copyOf(area.mails));
    assertEquals(List.of("単語: サンプル", "アドレス: sample@mail.example", "単語: ディレクトリ"), conditions());
    // Paints the canvas into a white 1000 by 1000 image without any window; a single non-white
    // pixel passes, so this proves only that something was drawn, not which mails.
    BufferedImage img = new BufferedImage(1000, 1000, BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, 1000, 1000);
    area.getCanvas().paint(g);
    boolean drawn = false;
    for (int x = 0; x < 1000; x++) {
      for (int y = 0; y < 1000; y++) {
	drawn |= img.getRGB(x, y) != Color.white.getRGB();
      }
    }
    assertTrue("the narrowed mails are drawn", drawn);
  }

  @Test
  public void clearRestoresTheSampleInputsAndEmptyFieldsDoNothing() {
    search("サンプル", "");
    // CLEAR is expected to empty the drawing and the conditions, put the sample inputs back into
    // both fields and disable searchWord.
    press(new Button(CommandArea.CLEAR));
    assertTrue(area.mails.isEmpty());
    assertTrue(conditions().isEmpty());
    assertEquals("サンプル", ca.searchText.getText());
    assertEquals("sample@mail.example", ca.fromText.getText());
    assertFalse(ca.searchWord.isEnabled());

    // With mode reset to -1, the check below proves that a search with both fields empty never
    // called setMode.
    area.mode = -1;
    search("", "");
    assertEquals(-1, area.mode);
    assertTrue(conditions().isEmpty());
  }
}
