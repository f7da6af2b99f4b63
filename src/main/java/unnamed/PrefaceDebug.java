/*
 * Writes str to standard error, prefixed with the class name of from, or with nothing when from is
 * null.
 */
package unnamed;

/**
 * デバッグ出力です。標準エラーに出力元のクラス名とともに書き出します。
 */
public class PrefaceDebug {
  public static void println(String str, Object from) {
    System.err.println((from == null ? "" : from.getClass().getName() + ": ") + str);
  }
}
