/*
 * Wraps one word and tests whether it consists only of ASCII letters and digits.
 */
package unnamed;

/**
 * 単語の文字種を調べる文字列です。
 */
class MailString {
  MailString(String str) {
    this.str = str;
  }

  /*
    すべての文字が英字か数字(半角)であるかを返します。
   */
  boolean isLetterAndDigit() {
    // An empty string passes, because the loop never runs.
    for (int i = 0; i < str.length(); i++) {
      char c = str.charAt(i);
      if (!(('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z') || ('0' <= c && c <= '9'))) {
	return false;
      }
    }
    return true;
  }

  private String str = null;
}
