/*
 * Keeps a stack of search conditions, each shown as a button in the PreConditionPanel along with
 * the results it produced. Clicking a button drops that condition and all later ones, then gives
 * CommandArea the results of the condition before it, or null when the first was clicked. buttons
 * and results stay in step, with one entry each per add.
 */
package unnamed;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

/**
 * これまでの検索条件とその結果です。条件ごとにボタンをパネルに出し,
 * ボタンが押されるとその条件から後を消して, その前の結果に戻します。
 */
class SearchCondition implements ActionListener {
  SearchCondition(PreConditionPanel pcp, CommandArea ca) {
    this.pcp = pcp;
    this.ca = ca;
  }

  /*
    条件を加えます。type 1: 単語, 2: アドレス
   */
  void add(int type, String text, ArrayList results) {
    // The label prefix records the type, since size later counts conditions by it.
    Button b = new Button((type == SearchEngine.MODE_WORD ? WORD : "アドレス: ") + text);
    b.addActionListener(this);
    buttons.add(b);
    this.results.add(results);
    pcp.add(b);
    pcp.validate();
  }

  /*
    範囲を絞る条件(単語)の数です。アドレスの条件は数えません。
   */
  int size() {
    int words = 0;
    for (Object b : buttons) {
      if (((Button)b).getLabel().startsWith(WORD)) {
	words++;
      }
    }
    return words;
  }

  void clear() {
    buttons.clear();
    results.clear();
  }

  public void actionPerformed(ActionEvent e) {
    int i = buttons.indexOf(e.getSource());
    // Removing at i repeatedly drops i and everything after it: with three conditions and the
    // second clicked, the second and third go and the first condition's results are restored.
    while (buttons.size() > i) {
      pcp.remove((Button)buttons.remove(i));
      results.remove(i);
    }
    ca.setResults(i == 0 ? null : (ArrayList)results.elementAt(i - 1));
  }

  private static final String WORD = "単語: ";  // 単語の条件のボタンの頭
  private PreConditionPanel pcp = null;
  private CommandArea ca = null;
  private Vector buttons = new Vector();  // 条件のボタン
  private Vector results = new Vector();  // 条件ごとの検索結果
}
