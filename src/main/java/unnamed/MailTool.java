/*
 * Builds and wires the whole application from a properties file and returns its frame. start reads
 * MailProperties, opens the used-word log and the mail store, and indexes all mail into a
 * Reference. It then creates the list, text, graph and search views and places them in one
 * GridBagLayout panel. Three radio checkboxes swap the visible group through a
 * TextGraphicsListener, and a menu item runs summary, which writes a thread summary to HTML and
 * opens it in a browser.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Vector;

/**
 * 起動クラスです。設定ファイル(引数, 無ければ data/MailTool.prop)を読み,
 * 各部品を作って一つの窓に組み立てます。
 */
public class MailTool {
  public static void main(String[] args) throws Exception {
    // start only builds the frame; showing it is left to the caller, as here.
    start(args.length > 0 ? args[0] : null).setVisible(true);
  }

  static Frame start(String propPath) throws IOException, MailFileException {
    final MailProperties mp = new MailProperties(propPath);
    // The first true opens the log in append mode so earlier runs are kept; the second makes the
    // stream flush on every println.
    WordOutLog.out = new PrintStream(new FileOutputStream(mp.getUsedWordLogPath(), true), true, "UTF-8");
    MailFile mf = new MailFile(mp.getMailPath());
    // Indexing every folder happens here, before the window exists, so start takes as long as
    // reading all mail.
    final Reference ref = new Reference(mf, mp.getMailDir());

    Frame frame = new Frame("MailTool");
    MailContents mc = new MailContents(ref);
    // Each list gets the component it feeds: the subject list shows mail in MailContents and the
    // folder list drives the subject list, so each is created after its target.
    SubjectList sl = new SubjectList(10, mf, mc);
    FolderList fl = new FolderList(10, mf, sl, mp);
    WordPanel wp = new WordPanel();
    MailGraphWindow mgw = new MailGraphWindow();
    MailGraphCanvas mgc = new MailGraphCanvas(mgw);
    MailScrolledPanel msp = new MailScrolledPanel(mgc);
    // Both adapters receive events from the graph window: the popup shows a mail's details while a
    // node is pressed, and MailContents receives the same events.
    mgw.addCanvasAdapter(new MailPopup(frame, ref));
    mgw.addCanvasAdapter(mc);
    CommandArea ca = new CommandArea(frame, ref);
    VisualSearchArea vsa = new VisualSearchArea(ref);
    ca.addSearchArea(vsa);

    // 表示の切り替えで見えないものは GridBagLayout が詰めます。
    Panel body = new Panel(new GridBagLayout());
    // Cells overlap: the graph panel spans rows 1 and 2, over the mail text and word panel, and
    // the command and search areas span all three rows of both columns; only one group is visible
    // at a time.
    place(body, fl, 0, 0, 1, 1, 0.3, 0.3);
    place(body, sl, 1, 0, 1, 1, 0.7, 0.3);
    place(body, mc, 0, 1, 2, 1, 1, 0.7);
    place(body, wp, 0, 2, 2, 1, 1, 0);
    place(body, msp, 0, 1, 2, 2, 1, 0.7);
    place(body, ca, 0, 0, 1, 3, 0, 1);
    place(body, vsa, 1, 0, 1, 3, 1, 1);
    msp.setVisible(false);
    ca.setVisible(false);
    vsa.setVisible(false);

    CheckboxGroup cbg = new CheckboxGroup();
    GraphicsCheckbox text = new GraphicsCheckbox("Text", true, cbg);
    GraphicsCheckbox graphics = new GraphicsCheckbox("Graphics", false, cbg);
    GraphicsCheckbox search = new GraphicsCheckbox("Search", false, cbg);
    // The listener receives, in order, the text group, the graph group, the search group and the
    // lists, and shows or hides these groups as the checkboxes change.
    TextGraphicsListener tgl = new TextGraphicsListener(group(mc, wp), group(msp), group(ca, vsa), group(fl, sl));
    tgl.setWordPanel(wp);
    tgl.setMailGraphWindow(mgw);
    tgl.setMailGraphCanvas(mgc);
    tgl.setMailScrolledPanel(msp);
    tgl.setReference(ref);
    text.addItemListener(tgl);
    graphics.addItemListener(tgl);
    search.addItemListener(tgl);
    // グラフはメイルを選択しているときだけ表示できます。
    graphics.setEnabled(false);
    // Registering with Selection is what lets the checkbox become enabled once a mail is selected.
    Selection.addListener(graphics);

    Panel top = new Panel(new FlowLayout(FlowLayout.LEFT));
    top.add(text);
    top.add(graphics);
    top.add(search);
    top.add(new MailWordButton("頻出単語", ref, mgw));

    MenuBar mb = new MenuBar();
    SizeMenu sm = new SizeMenu();
    sm.setFrame(frame);
    sm.setMailGraphCanvas(mgc);
    mb.add(sm);
    Menu thread = new Menu("スレッド");
    MenuItem summary = new MenuItem("要約");
    // The IOException is caught because an ActionListener cannot throw it; a failed summary only
    // prints its trace.
    summary.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  try {
	    summary(ref, mp);
	  } catch (IOException ex) {
	    ex.printStackTrace();
	  }
	}
      });
    thread.add(summary);
    mb.add(thread);

    frame.setMenuBar(mb);
    frame.add(top, BorderLayout.NORTH);
    frame.add(body, BorderLayout.CENTER);
    frame.setSize(900, 700);
    frame.addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {
	  // Closing the window ends the whole JVM.
	  System.exit(0);
	}
      });
    return frame;
  }

  /**
   * Adds c at grid cell (x, y) spanning w by h cells; the weights share spare space, e.g. the
   * folder and subject lists split the width 0.3 to 0.7, and fill BOTH stretches c over its cells.
   */
  private static void place(Panel p, Component c, int x, int y, int w, int h, double wx, double wy) {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = x;
    gbc.gridy = y;
    gbc.gridwidth = w;
    gbc.gridheight = h;
    gbc.weightx = wx;
    gbc.weighty = wy;
    gbc.fill = GridBagConstraints.BOTH;
    p.add(c, gbc);
  }

  private static Vector group(Component... c) {
    // Copies the components into a raw Vector, the type the listener takes.
    return new Vector(Arrays.asList(c));
  }

  /*
    選択されたメイルのスレッドを, 返信から親へ順に文章に分けて要約し,
    一つの HTML にしてブラウザで開きます。選択が無ければ何もしません。
   */
  static void summary(final Reference ref, final MailProperties mp) throws IOException {
    String selected = Selection.get();
    if (selected == null) {
      return;
    }
    MailSentence.clearCurrentLabel();
    final Vector pages = new Vector();
    // The walk starts at the thread's top, so every reply is processed before its parent, and each
    // doIt receives in target what divide returned for that mail's replies.
    ref.enumerationFromBottom(ref.getTop(selected), new RIImpl() {
	public Vector doIt(String id, Vector target) throws MailFileException {
	  MailSentence ms = new MailSentence(MailFieldConvert.getBodyText(ref.getMsg(id)));
	  ms.setMailProperties(mp);
	  // What divide returns here is passed up as part of the parent mail's target.
	  Vector v = ms.divide(target);
	  ms.printMessage();
	  // 親を返信より前に並べます。
	  pages.add(0, ms.getMessage(true));
	  return v;
	}
      });
    // Pages were collected parent first, so the HTML reads from the top mail down; the file is
    // overwritten on each run.
    PrintStream out = new PrintStream(new FileOutputStream(mp.getHTMLPath()), false, "UTF-8");
    out.println("<html><head><meta charset=\"UTF-8\"></head><body><pre>");
    for (int i = 0; i < pages.size(); i++) {
      out.print(pages.elementAt(i));
    }
    out.println("</pre></body></html>");
    out.close();
    // The file path is turned into a file: URI for the browser.
    StartBrowser.openBrowser(new File(mp.getHTMLPath()).toURI().toString());
  }
}
