package unnamed;

/**
 * メイルファイルの読み出しに失敗したことを表す例外です。
 */
public class MailFileException extends Exception {
}
