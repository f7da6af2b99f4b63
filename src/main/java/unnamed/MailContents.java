package unnamed;

import EDU.auburn.VGJ.gui.GraphCanvasInterface;

import java.awt.Component;
import java.awt.TextArea;
import java.util.Locale;

import javax.mail.Message;

/**
 * サブジェクトエリアで選択された時、本文を読み込むためのクラス。
 */
class MailContents extends TextArea implements GraphCanvasInterface
{
	/**
	 * Index value meaning no message is selected.
	 */
	public final static int NOMESSAGE = -1;

	public MailContents(Reference _ref)
	{
		// Starts empty with 9 rows and 60 columns, read-only, with a vertical scrollbar only.
		super("", 9, 60, TextArea.SCROLLBARS_VERTICAL_ONLY);
		this.setLocale(Locale.JAPANESE);
		this.setEditable(false);
		ref = _ref;
	}

	/** 指定されたメールのヘッダと本文を表示します */
	public synchronized void change(Message newOne)
	throws MailFileException
	{
		// The Message-Id is set as the selection before the text is built; the From line uses
		// setText, replacing the previous mail, and the rest is appended.
		// 選択領域にセット
		setSelectionToMsg(newOne);

		// ヘッダ情報
		// From
			this.setText("From: " + MailFieldConvert.convertFrom(newOne) + "\n");
		// 送信時刻
			this.append("Date: " + MailFieldConvert.convertDate(newOne) + "\n");
		// Message-Id
			this.append("Message-Id: " + MailFieldConvert.getMsgId(newOne) + "\n" );
		// タイトル
			this.append("Subject: " + MailFieldConvert.convertSubject(newOne) + "\n");
		// 空行
			this.append("\n");
		// 本文
			this.append(MailFieldConvert.getBodyText(newOne));

		// 本文エリアフォーカスを先頭へ
		this.setCaretPosition(0);
		return;
	}

	/**
	 * 選択領域クラスにメールのMessage-Idをセットします。
	 */
	private void setSelectionToMsg(Message msg)
	{ Selection.set(MailFieldConvert.getMsgId(msg)); }

	// GraphCanvasInterfaceの実装メソッド
	public void pointUp(Component c, int x, int y, String msgId)
	{
		// Shows the mail whose id was clicked on the graph; if it cannot be loaded, the trace is
		// printed and the text is left as it was.
		try { this.change(ref.getMsg(msgId)); }
		catch(MailFileException e){ e.printStackTrace(); }
	}
	/**
	 * Only pointUp reacts; pointDown and setOffset do nothing.
	 */
	public void pointDown(Component c, int x, int y, String msgId){}
	public void setOffset(){}
	// 選択された操作用MailFileの参照
	private MailFile mf = null;
	// 各種設定情報の参照
	private Reference ref = null;
	// 選択されたフォルダ名
	private String folderName = null;
	// 選択された現在のメッセージの番号
	private int index = NOMESSAGE;
}
