/*
 * Keeps a level together with a Vector of sentences and can narrow them to the sentences that
 * contain given words.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/*
  センテンスの感度です。
 */

class SentencesLevel {

  /*
    コンストラクタ
   */
  SentencesLevel(int level, Vector sentences) {
    this.level = level;
    this.sentences = sentences;
  }

  /*
    引数で与えられた単語をもつセンテンスをすべて取り出します
   */
  SentencesLevel contains(Vector words) {
    Enumeration iter = words.elements();
    Vector resultSet = new Vector();
      
    // 単語が1つでも含まれているセンテンスをすべて返します。
    while(iter.hasMoreElements()) {
      String word = (String)iter.nextElement();
      Enumeration s = sentences.elements();

      while (s.hasMoreElements()) {
	String sentence = (String)s.nextElement();
	if (sentence.indexOf(word) == -1 || resultSet.contains(sentence)) {
	  continue;
	}
	
	resultSet.add(sentence);
      }
    }

    if (resultSet.size() == 0) {
      return null;
    }

    return new SentencesLevel(level, resultSet);
  }

  private int level = 0;
  private Vector sentences = null;
}
