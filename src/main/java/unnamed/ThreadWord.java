/*
 * Counts frequent nouns across one mail, a thread or a list of mails. Each countWordIn method
 * resets wordCount and wordPlace. doIt then parses a mail body with Chasen, calc tallies the kept
 * words and records which mail ids hold them, and doIt adds each word's share of that mail, scaled
 * by KEISU, to wordCount. getOrderedCount and getWordPlace read the results back.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.mail.Message;

/*
   頻出単語のカウントをするやつ
 */
public class ThreadWord extends RIImpl  {
  public ThreadWord(Reference ref) {
    this.ref = ref;
  }

  /*
    頻出単語を計算します。
   */
  public Vector doIt(String id, Vector target) throws MailFileException {
    Message m = ref.getMsg(id);
    // A missing message returns null and adds nothing.
    if (m == null) {
      return null;
    }

    String str = MailFieldConvert.getBodyText(m);

    String chn = null;
    try {
      chn = Chasen.parse(str);
    } catch (Exception e) {
      e.printStackTrace();
      throw new MailFileException();
    }

    HashMap hmap = calc(chn, id);
    Integer wordsTotal = (Integer)hmap.get(WORDSTOTAL);
    int total = wordsTotal.intValue();
    Iterator iter = hmap.keySet().iterator();

    // Guards the division when no word was kept. The map then holds only the marker with 0, which
    // scores 0.
    if (total == 0) {
      total = 1;
    }

    while (iter.hasNext()) {
      String word = (String)iter.next();
      int times = ((Integer)hmap.get(word)).intValue();
      // A word seen 3 times among 40 kept words scores 3 * 1000 / 40 = 75, rounded down by integer
      // division. The marker key is scored too, as total * 1000 / total = 1000 per mail, which is
      // why getOrderedCount skips it.
      int keisuTimes = (times * KEISU) / total;  //  点数化
      Integer count = (Integer)wordCount.get(word);
      Integer tmp;

      if (count == null) {
	tmp = new Integer(keisuTimes);
      } else {
	tmp = new Integer(count.intValue() + keisuTimes);
      }

      wordCount.put(word, tmp);
    }

    return null;
  }
  
  /**
   * 最頻出単語を計算します。
   */
  private HashMap calc(String chn, String id) {
    HashMap hmap = new HashMap();
    int times = 0;
    StringTokenizer tokenizer = new StringTokenizer(chn, "\n");

      
    while (tokenizer.hasMoreTokens()) {
      String wordAndProperty = tokenizer.nextToken();

      // Each line of the Chasen output is one token, and EOS and EOM lines are skipped.
      if (wordAndProperty.equals("EOS") ||
	  wordAndProperty.equals("EOM")) {
	continue;
      }

      StringTokenizer tokenizer2 = new StringTokenizer(wordAndProperty);
      String word = null;
      // Each line needs at least four whitespace-separated fields, or nextToken throws
      // NoSuchElementException.
      String surface = tokenizer2.nextToken();
      String reading = tokenizer2.nextToken();
      String baseForm = tokenizer2.nextToken();
      String property = tokenizer2.nextToken();

      // Base forms shorter than MINIMUMLENGTH (two characters) are dropped.
      if (baseForm.length() < MINIMUMLENGTH) {
	continue;
      }

      MailString ms = new MailString(baseForm);

      // Keeps tokens whose fourth field contains 名詞 but none of 代名詞, 接尾 or 非自立. It also keeps 未知語
      // tokens for which MailString.isLetterAndDigit holds.
      if ((property.indexOf("名詞") != -1 &&
	   property.indexOf("代名詞") == - 1 &&
	   property.indexOf("接尾") == -1 &&
	   property.indexOf("非自立") == -1) ||
	  (property.indexOf("未知語") != -1 &&
	   ms.isLetterAndDigit())) {
	word = baseForm;
      } else {
	continue;
      }

      Integer wordCount = (Integer)hmap.get(word);

      // 単語の総数
      times++;

      if (wordCount == null) {
	hmap.put(word, new Integer(1));
      } else {
	hmap.put(word, new Integer(wordCount.intValue() + 1));
      }
      
      putWordPlace(word, id);
    }

    hmap.put(WORDSTOTAL, new Integer(times));

    return hmap;
  }

  /*
    ひとつのメールについて、含まれる単語をすべて取り出します。
   */
  public void countWordInThisMail(String selected) {
    // Fresh maps discard earlier counts. A failing mail is printed and leaves both maps empty.
    wordCount = new HashMap();
    wordPlace = new HashMap();

    try {
      doIt(selected, null);
    } catch (MailFileException e) {
      e.printStackTrace();
    }
  }

  /*
    あるスレッドに含まれるすべてのメールについて、
    含まれる単語をすべて取り出します。
   */
  public void countWordInThisThread(String selected) {
    wordCount = new HashMap();
    wordPlace = new HashMap();

    String top = ref.getTop(selected);
    // The thread is walked from ref.getTop(selected), with this object handed to
    // ref.enumerationFromBottom.
    ref.enumerationFromBottom(top, this);
  }

  /*
    あるインデックスに含まれるすべてのメールについて
    単語をすべて取り出します。
   */
  public void countWordInThisGroup(ArrayList target) {
    wordCount = new HashMap();
    wordPlace = new HashMap();
    Iterator iter = target.iterator();

    // A failure on one id is printed, and the remaining ids are still counted.
    while(iter.hasNext()) {
      try {
	doIt((String)iter.next(), null);
      } catch (MailFileException e) {
	e.printStackTrace();
      }
    }
  }

  /*
    最頻出単語をリターンします。
  */

  public HashMap getWordCount() {
    return wordCount;
  }

  /*
    並び替えた単語
  */
  public TWData[] getOrderedCount() {
    // One slot is left out for the marker entry, which is skipped, when it is there (no counted
    // mail leaves the map empty). The result is ordered highest count first.
    TWData[] twd = new TWData[wordCount.size() - (wordCount.containsKey(WORDSTOTAL) ? 1 : 0)];
    int cnt = 0;
    // 並び替える。
    Iterator iter = wordCount.keySet().iterator();

    while (iter.hasNext()) {
      String word = (String)iter.next();
      if (word.equals(WORDSTOTAL)) {
	continue;
      }

      Integer wordCount2 = (Integer)wordCount.get(word);

      twd[cnt++] = new TWData(word, wordCount2.intValue());
    }

    Arrays.sort(twd, new TWData());

    return twd;
  }
  /*
    単語が含まれる場所
  */
  public Iterator getWordPlace(String word) {
    // Returns the distinct mail ids that hold the word, or null when the word was never kept.
    HashMap hmap = (HashMap)wordPlace.get(word);

    if (hmap == null) {
      return null;
    }

    return hmap.keySet().iterator();
  }

  /*
    単語とその場所を格納します。
  */
  private void putWordPlace(String word, String place) {
    // The inner map works as a set of ids, so a mail is recorded once per word however often the
    // word occurs in it.
    HashMap hmap = (HashMap)wordPlace.get(word);

    if (hmap == null) {
      hmap = new HashMap();
      hmap.put(place, place);
      wordPlace.put(word, hmap);

      return;
    }

    if(hmap.containsKey(place)) {
      return;
    }

    hmap.put(place, place);
    wordPlace.put(word, hmap);
  }

  private Reference ref = null;
  /**
   * Maps each word to its accumulated score, plus the WORDSTOTAL marker.
   */
  private HashMap wordCount = null; // カウント 
  /**
   * Maps each word to a map whose keys and values are the same mail id.
   */
  private HashMap wordPlace = null; // 場所
  private static final String WORDSTOTAL = "***WORDSTOTAL***";
  private static final int KEISU = 1000;  // 係数
  private static final int MINIMUMLENGTH = 2;
}
