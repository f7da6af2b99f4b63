/*
 * Holds one sentence of a mail body with its quote level, a show flag, a hit count and two link
 * labels; everything but the sentence and level is set after construction and read back through
 * the getters.
 */
package unnamed;

/**
 * 一つの文章と, その引用レベル, 表示の有無, ラベルを保持します。
 */
class ASentence {
  ASentence(String sentence, int level) {
    this.sentence = sentence;
    this.level = level;
  }

  String getSentence() { return sentence; }
  int getLevel() { return level; }
  boolean getShow() { return show; }
  void setShow(boolean show) { this.show = show; }
  // 上位の単語を含む回数
  void addCount() { count++; }
  int getLabel() { return label; }
  void setLabel(int label) { this.label = label; }
  int getToLabel() { return toLabel; }
  void setToLabel(int toLabel) { this.toLabel = toLabel; }

  private String sentence = null;
  private int level = 0;
  private boolean show = false;
  private int count = 0;
  /**
   * Both labels start at -1 and keep it until setLabel or setToLabel is called.
   */
  private int label = -1;     // リンク先としてのラベル
  private int toLabel = -1;   // リンク元としてのラベル
}
