/*
 * Shared stream for the used-word log; it stays null until MailTool.start assigns it.
 */
package unnamed;

import java.io.PrintStream;

/**
 * 使用単語のログです。起動時に MailProperties.getUsedWordLogPath() で開かれます。
 */
class WordOutLog {
  static PrintStream out = null;
}
