/*
 * Pairs a word with a count. A no-argument instance serves as a Comparator that orders instances
 * by count.
 */
package unnamed;

import java.util.Comparator;

/*
   頻出単語選別クラスです。
 */
class TWData  implements Comparator{
  public TWData() {
  }

  public TWData(String s, int n) {
    this.s = s;
    this.n = n;
  }

  /**
   * Sorts by count in descending order: 3 against 5 returns 1, so the entry with 5 sorts first.
   */
  public int compare(Object a, Object b) {
    if( ((TWData)a).n < ((TWData)b).n) {
      return 1;
    }else if( ((TWData)a).n == ((TWData)b).n){
      return 0;
    }else{
      return -1;
    }
  }
  public boolean equals(Object y){
    return false;
  }

  public String getString() {
    return s;
  }
  public int getCount() {
    return n;
  }
  public void setCount(int n) {
    this.n = n;
  }
  private String s = null;  // 単語
  private int n = -1;       // 頻出度
}
