/*
 * Immutable pair of a level number and a sentence string, read back through its two getters.
 */
package unnamed;

/**
 * センテンスのグループです。センテンスそのものと、そのレベルを
 * 保持しています。
 */
class SentenceGroup {
  public SentenceGroup(int level, String sentences) {
    this.level = level;
    this.sentences = sentences;
  }

  public int getLevel() {
    return level;
  }

  public String getSentences() {
    return sentences;
  }
  private int level = -1;
  private String sentences = null;
}
