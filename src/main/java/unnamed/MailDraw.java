package unnamed;

import javax.mail.Message;

/**
 * メイル⇔結合関係の描画を提供するインタフェースです。
 */
public interface MailDraw
{
	// 新たなノードを加えます。
	public void addNode(String id, Message msg);
	// エッジを加えます。
	public void addEdge(String fMsg, String tMsg);
}
