/*
 * Callback for Reference.enumerationFromBottom; the Vector returned for a mail is merged into its
 * parent's target, and returning null contributes nothing.
 */
package unnamed;

import java.util.Vector;

/**
 * Reference.enumerationFromBottom がスレッドの各メイルについて呼び出す処理です。
 * target にはそのメイルへの返信について返された結果をまとめて渡します。
 */
public abstract class RIImpl {
  public abstract Vector doIt(String id, Vector target) throws MailFileException;
}
