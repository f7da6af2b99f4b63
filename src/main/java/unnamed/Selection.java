/*
 * Holds one selected string in static state shared by the whole program. Whenever set or clear
 * changes it, every registered SelectionListener is told, in the order the listeners were added.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/*
  セレクションです。選択されたメールとかです。
 */
public class Selection {
  /*
    コンストラクタ
   */
  public Selection() {
     // Writes the shared static field, so creating any instance drops the current selection
     // without notifying listeners.
     selected = null;
  }

  /*
    選択したものを設定します。
    
   */
  public static void set(String selected) {
    PrefaceDebug.println("selection = " + selected, null);

    Selection.selected = selected;
    sendMsg();
  }
  
  /*
    選択しているメールアドレスを返します。
   */
  public static String get() {
    return selected;
  }

  /*
    選択しているものをクリアします。
   */
  public static void clear() {
    PrefaceDebug.println("selection = ", new Selection());

    selected = null;
    sendMsg();
  }

  /*
    選択されているアドレスを変えます
   */
  private static void sendMsg() {
    Enumeration listeners = selectionListener.elements();
    while (listeners.hasMoreElements()) {
      ((SelectionListener)listeners.nextElement()).selectionChanged(selected);
    }
  }

  /*
    選択リスナーを追加します。
   */
  public static void addListener(SelectionListener listener) {
    // Listeners are never removed, and a listener added twice is notified twice.
    selectionListener.add(listener);
  }

  private static Vector selectionListener = new Vector(); // 選択リスナー
  private static String selected = null;           // 選択されたアドレス
}
