/*
 * Shows the mail subfolders in an AWT list, each indented by its level. Selecting a row passes the
 * matching MailFolder to SubjectList.change. Rows and subFolders are filled in the same loop and
 * order, so a row index is also a vector index.
 */
package unnamed;

import java.awt.List;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * メールフォルダ選択 GUIを提供するクラスです。
 *
 */
class FolderList extends List implements ItemListener
{	/** コンストラクタ */
	public FolderList(int lines,
					  MailFile mf,
					  SubjectList sl,
					  MailProperties mProp)
	{
		super(lines);
		this.setLocale(Locale.JAPANESE);
		try
		{	this.mf = mf;
			// If listing throws, the stack trace is printed, subFolders stays null and the list
			// stays empty.
			subFolders = mf.getSubFolders(mProp.getMailDir());
			showList();
		}
		catch(MailFileException e){ e.printStackTrace(); }
		// 件名領域への参照
		this.sl = sl;
		this.addItemListener(this);
		return;
	}

	/**
	 * サブフォルダを階層に応じて字下げしてリストに加えて表示します。
	 */
	private void showList()
	{
		invalidate();
		for(Enumeration e = subFolders.elements(); e.hasMoreElements();)
		{
			MailFolder mfd = (MailFolder)e.nextElement();
			int level = mfd.getLevel();
			StringBuffer blank = new StringBuffer();
			// Each level adds one full-width space, so a level-2 folder is shown with two spaces
			// before its name.
			for(int i =0; i < level; ++i){ blank.append("　"); }
			String blankStr = blank.toString();
			String outStr = blankStr + mfd.getName();
			this.add(outStr);
		}
		validate();
		return;
	}

	/**
	 * リスト選択時に選択されたインデックス番号に対応するMailFolderを戻します。
	 * コンポーネントのリストと手持ちのサブフォルダのリストは
	 * 同期をとって生成しているので、インデックス番号でOKです。
	 */
	public MailFolder getMailFolder(int indx)
		{ return (MailFolder)subFolders.elementAt(indx); }

	/**
	 * リストが選択され変更されたことを通知してもらいます。
	 * 件名リストの内部データを変更します。
	 */
	public void itemStateChanged(ItemEvent e)
	{
		try
		{
			if(e.getStateChange() == ItemEvent.SELECTED)
			{
				// For java.awt.List the ItemEvent item is the Integer index of the selected row.
				Integer item = (Integer)e.getItem();
				MailFolder mfd = getMailFolder(item.intValue());
				// A MailFileException from the change is caught below and dropped without any
				// message.
				sl.change(mfd);
			}
		}
		// ファイル選択に失敗したとき
		catch(MailFileException cfe)
		{
		}
	}

	private SubjectList sl = null;
	private MailFile mf = null;		// オーナ
	private Vector subFolders = null;	// 子どもフォルダ
}
