/*
 * Builds two kinds of search result over the mail data held by a Reference, which is the only
 * state both searches share. searchAddress gathers LinkInfo records from ref.getFromCount and
 * ref.getToCount into one map keyed by address, then flattens them into CountByAddress totals
 * sorted by the CountByAddress comparator. searchWord keeps the ids of mails whose body text from
 * MailFieldConvert contains the word. It scans every mail when the condition is empty and
 * otherwise only the ids in graph.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/*
  検索エンジンです。
 */
public class SearchEngine {
  public static final int MODE_NONE = 0;
  public static final int MODE_WORD  = 1;  // 語による検索
  public static final int MODE_ADDRESS = 2; // アドレスによる検索

  /*
    コンストラクタ
   */
  public SearchEngine(Reference ref) {
    this.ref = ref;
  }

  /*
    アドレスによる検索です。与えられたアドレスとつながるアドレスの
    リンク情報を, 差出人ごとの回数の合計(CountByAddress)にして返します。
   */
  public ArrayList searchAddress(String addr, ArrayList graph, SearchCondition condition) {
    HashMap address = new HashMap();

    // A null or empty address returns an empty list, because the map has not been filled yet.
    if (addr == null || addr.length() == 0) {
      return toCountByAddress(address);
    }

    // A NullPointerException during collection is printed, and the counts of the partly filled map
    // are still returned.
    try {
      addFromAddress(address, addr);
      System.err.println("pool:" + address);
      
      addToAddress(address, addr);
      System.err.println("pool:" + address);
    } catch (NullPointerException e) {
      e.printStackTrace();
    }

    return toCountByAddress(address);
  }

  /**
   * Sums each LinkInfo's counts over all its addresses, so a record holding b with 2 and c with 3
   * yields one CountByAddress with 5. The list is then sorted in the CountByAddress comparator's
   * order.
   */
  private ArrayList toCountByAddress(HashMap address) {
    ArrayList counts = new ArrayList();
    Iterator iter = address.values().iterator();
    while (iter.hasNext()) {
      LinkInfo link = (LinkInfo)iter.next();
      int sum = 0;
      for (Iterator to = link.getAddresses(); to.hasNext();) {
	sum += link.getCount((String)to.next());
      }
      counts.add(new CountByAddress(link.getFrom(), sum));
    }
    Collections.sort(counts, new CountByAddress());
    return counts;
  }

  /*
    与えられたアドレスから派生するアドレスをすべて追加します
   */    
  private void addFromAddress(HashMap addressp, String addr) {
    HashMap countes = ref.getFromCount(addr);
    System.err.println("countes:" + countes);
    
    if (countes == null) {
      return;
    }

    Set c = countes.keySet();
    Iterator iter = c.iterator();

    while(iter.hasNext()) {
      String s = (String)iter.next();
      int count = ((Vector)countes.get(s)).size();
      LinkInfo link = (LinkInfo)addressp.get(addr);
      if (link == null) {
	link = new LinkInfo(addr);
      }
      link.add(s, count);
      addressp.put(addr, link);

      HashMap sub = ref.getFromCount(s);
      if (sub == null || sub.size() == 0) {
	addToAddress(addressp, s);
      }
    }
  }

  /*
    与えられたアドレスに集約されるアドレスをすべて追加します
   */    
  private void addToAddress(HashMap addressp, String addr) {
    HashMap countes = ref.getToCount(addr);

    if (countes == null) {
      return;
    }

    Set c = countes.keySet();
    Iterator iter = c.iterator();

    while(iter.hasNext()) {
      String s = (String)iter.next();
      int count = ((Vector)countes.get(s)).size();
      LinkInfo link = (LinkInfo)addressp.get(s);
      if (link == null) {
	link = new LinkInfo(s);
      }
      link.add(addr, count);
      addressp.put(s, link);
    }
  }

  /*
    ある単語を含むメールを検索します。
   */
  public ArrayList searchWord(String word, ArrayList graph, SearchCondition condition) {
    ArrayList result = new ArrayList();

    if (condition.size() == 0) {
      // 検索範囲が空であれば、全メールを検索します。
      Iterator iter = ref.getAllMsg();
      while (iter.hasNext()) {
	String s = (String)iter.next();
	try {
	  String str = MailFieldConvert.getBodyText(ref.getMsg(s));
	  // indexOf is a plain substring test, so the word b matches a body abc.
	  if (str.indexOf(word) != -1) {
	    result.add(s);
	  }
	} catch (MailFileException e) {
	  continue;
	}
      }
      return result;
    } 

    // 検索範囲に含まれるメールの数だけ検索します。
    for (int i = 0; i < graph.size(); i++) {
      String s = (String)graph.get(i);
      try {
	String str = MailFieldConvert.getBodyText(ref.getMsg(s));
	if (str.indexOf(word) != -1) {
	  result.add(s);
	}
      } catch (MailFileException e) {
	continue;
      }
    }

    return result;
  }

  private Reference ref = null;    // リファレンス
}
