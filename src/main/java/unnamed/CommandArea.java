/*
 * Builds the search panel: address and word fields with search and clear buttons, a panel of
 * frequent words with two buttons acting on the checked words, and a panel of earlier conditions.
 * Every button routes through actionPerformed, which dispatches to a search, a refinement or
 * clear. The shared state is results, a list of message id strings that each word search replaces.
 * addResultByWord turns the results into one node per mail in the VisualSearchArea. addSearchArea
 * must be called before any button is pressed, because every handler draws into visualSearchArea.
 */
package unnamed;

import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/**
 * 分析しようとしている対象を指定する領域のクラスです。
 * ・検索条件を設定するための領域
 * ・過去の検索条件を再表示し、過去の検索条件で検索しなおすための領域
 * ・検索対象の、頻出単語一覧を表示し、再検索しなおすための領域
 * の3つを含みます。
 */
class CommandArea extends Panel implements ActionListener
{	// 固定項目
	// 固定長のテキスト入力領域の文字数
	final static int TXTLENGTH = 20;

	/* ボタン類の文字表示 */
	// 検索条件クリアボタン
	final static String CLEAR = "検索条件をクリアする";
	// 検索ボタン
	final static String SEARCH = "上の条件で検索する";
	/* 関連解析のためのしきい値 */
	// 度数
	final static int LEVELS = 6;
	// 隣接ノード間に空けるGAP
	final static int GAP = 2;

	public CommandArea(Frame _frame, Reference _ref)
	{
		this.setLocale(Locale.JAPANESE);
		frame = _frame;
		ref = _ref;
		// The engine and the word counters all read mail through the same Reference.
		searchEngine = new SearchEngine(ref);
		// Starts as an empty list, so the first word search runs against no earlier results.
		results = new ArrayList();
		this.setSize(150, 760);

		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		this.setLayout(layout);

		gbc.weightx = 10;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		// gbc is reused for every component; setConstraints stores a copy, so later changes to gbc
		// do not move components already added.
		gbc.fill = GridBagConstraints.VERTICAL;
		Label label_0 = new Label("検索条件設定エリア");
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		layout.setConstraints(label_0, gbc);
		this.add(label_0);

		Label label_1 = new Label("メイルアドレス:");
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		layout.setConstraints(label_1, gbc);
		this.add(label_1);

		fromText = new TextField(TXTLENGTH);
		fromText.setText("sample@mail.example");
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		layout.setConstraints(fromText, gbc);
		this.add(fromText);

		Label label_2 = new Label("単語:");
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		layout.setConstraints(label_2, gbc);
		this.add(label_2);

		searchText = new TextField(TXTLENGTH);
		searchText.setText("サンプル");
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		layout.setConstraints(searchText, gbc);
		this.add(searchText);

		Button searchButton = new Button(SEARCH);
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.gridwidth = 1;
		layout.setConstraints(searchButton, gbc);
		this.add(searchButton);
		searchButton.addActionListener(this);

		Button clearButton = new Button(CLEAR);
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.gridwidth = 1;
		layout.setConstraints(clearButton, gbc);
		this.add(clearButton);
		clearButton.addActionListener(this);

		Label label_5 = new Label("↓ 検索結果に含まれる頻出単語一覧 ↓");
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.gridwidth = 2;
		layout.setConstraints(label_5, gbc);
		label_5.setAlignment(Label.CENTER);
		label_5.setForeground(Color.white);
		label_5.setBackground(Color.black);
		this.add(label_5);

		searchWordPanel = new SearchWordPanel();
		gbc.gridx = 0;
		gbc.gridy = 5;
		gbc.gridwidth = 2;
		layout.setConstraints(searchWordPanel, gbc);
		this.add(searchWordPanel);

		searchWord = new Button("チェックした単語による検索");
		searchWord.addActionListener(this);
		gbc.gridx = 0;
		gbc.gridy = 6;
		gbc.gridwidth = 2;
		layout.setConstraints(searchWord, gbc);
		this.add(searchWord);
		// Both word buttons stay disabled until addResultByWord has filled the word panel.
		searchWord.setEnabled(false);

		setWord = new Button("チェックした単語による絞り込み");
		setWord.addActionListener(this);
		gbc.gridx = 0;
		gbc.gridy = 7;
		gbc.gridwidth = 2;
		layout.setConstraints(setWord, gbc);
		this.add(setWord);
		setWord.setEnabled(false);

		Label label_sp = new Label(" ");
		gbc.gridx = 0;
		gbc.gridy = 8;
		gbc.gridwidth = 2;
		layout.setConstraints(label_sp, gbc);
		this.add(label_sp);

		Label label_6 = new Label("↓ 以前の検索で選択した条件 ↓");
		gbc.gridx = 0;
		gbc.gridy = 9;
		gbc.gridwidth = 2;
		layout.setConstraints(label_6, gbc);
		label_6.setAlignment(Label.CENTER);
		label_6.setForeground(Color.white);
		label_6.setBackground(Color.black);
		this.add(label_6);

		Label label_7 = new Label("クリックすると条件を削除できます");
		gbc.gridx = 0;
		gbc.gridy = 10;
		gbc.gridwidth = 2;
		layout.setConstraints(label_7, gbc);
		label_7.setAlignment(Label.CENTER);
		label_7.setForeground(Color.white);
		label_7.setBackground(Color.black);
		this.add(label_7);

		pcp = new PreConditionPanel();
		gbc.gridx = 0;
		gbc.gridy = 11;
		gbc.gridwidth = 2;
		layout.setConstraints(pcp, gbc);
		this.add(pcp);

		// Created last because SearchCondition needs the finished pcp panel.
		conditions = new SearchCondition(pcp, this);
	}

	/**
	 * 検索ボタンが押されたときに呼ばれます。
	 * クリアボタンが押されたときには、clearの処理が呼ばれます。
	 */
	public void actionPerformed(ActionEvent e)
	{
		// The finally block restores the default cursor on every exit, including the early
		// returns.
		try
		{	getParent().setCursor(
				Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// 「単語による検索」ボタンがクリックされた
			if(e.paramString().indexOf(searchWord.getLabel()) != -1)
				this.doSearch(searchWordPanel.getWords());
			// 「単語による絞り込み」ボタンがクリックされた
			else if(e.paramString().indexOf(setWord.getLabel()) != -1)
				this.doSet(searchWordPanel.getWords());
			// 「条件をクリア」ボタンがクリックされた
			if(e.getActionCommand().equals(CLEAR))
			{
				clear();
				return;
			}
			// 「上の条件で検索」ボタンがクリックされた
			else if(e.getActionCommand().equals(SEARCH))
			{	String condText = searchText.getText();
				String fromAddress = fromText.getText();
				ArrayList changedObj = null;
				System.err.println("condText = " + condText);
				// Nothing is searched only when both fields are empty.
				if(	(condText == null || condText.length() == 0) &&
					(fromAddress == null || fromAddress.length() == 0))
					return;
				System.err.println("condText = " + condText);
				// 1: 単語で検索, 2: 差出人で検索
				int searchMode = SearchEngine.MODE_WORD;
				if(fromAddress.length() != 0)
					searchMode = SearchEngine.MODE_ADDRESS;
				switch(searchMode)
				{ // 単語で検索
					case SearchEngine.MODE_WORD:
						changedObj =
							searchEngine.searchWord(condText, results, conditions);
						// Mode 0 draws word results and mode 1 draws address results.
						visualSearchArea.setMode(0);
						System.err.println("changedObj.size = " + changedObj.size());
					break;
						// 差出人で検索
					case SearchEngine.MODE_ADDRESS:
						changedObj =
							searchEngine.searchAddress(fromAddress, results, conditions);
						visualSearchArea.setMode(1);
					break;
				}
				visualSearchArea.invalidate();
				// The drawing space is emptied before the new nodes are added, so only the latest
				// result set is shown.
				visualSearchArea.clearSpace();
				switch(searchMode)
				{ // 単語で検索
					case SearchEngine.MODE_WORD:
						// Only a word search replaces results, so a later refinement starts from
						// the newest word hits.
						results = changedObj;
						addResultByWord();
					break;
						// 差出人で検索
					case SearchEngine.MODE_ADDRESS:
						// changedObj holds CountByAddress objects; results keeps the message ids.
						CountByAddress cnt[] = new CountByAddress[changedObj.size()];
						for(int i = 0; i < cnt.length; i++)
							cnt[i] = (CountByAddress)changedObj.get(i);
						if(fromAddress != null && fromAddress.length() != 0 )
							visualSearchArea.addNode(fromAddress, cnt);
					break;
				}
				// The condition is stored with the current results, so a condition can later be
				// chosen again with the ids it produced.
				addCondition(condText, fromAddress);
				// テキスト領域をクリア
				fromText.setText("");
				searchText.setText("");
				// 描画
				visualSearchArea.getCanvas().invalidate();
				visualSearchArea.getCanvas().validate();
				visualSearchArea.getCanvas().repaint();
				getParent().invalidate();
				getParent().validate();
			}
		}
		finally { getParent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); }
		return;
	}

	/**
	 * 単語による検索の結果を受け取って描画します。
	 */
	private void addResultByWord()
	{
		ThreadWord tw = new ThreadWord(ref);
		tw.countWordInThisGroup(results);
		twd = tw.getOrderedCount();
		HashMap originalMap = new HashMap();
		// Ranks follow the order of getOrderedCount and start at 1: the first word gets 1, the
		// second 2, and so on.
		int score = 1;
		for(int i=0; i< twd.length; i++)
		{
			String key = twd[i].getString();
			originalMap.put(key, new Integer(score++));
		}
		ThreadWord tw2 = new ThreadWord(ref);
		int relation[] = new int[LEVELS];
		for(String msgId: (ArrayList<String>)results)
		{	tw2.countWordInThisMail(msgId);

			// スコア順に変換する
			TWData cntWord[] = tw2.getOrderedCount();
			for(int i=0; i< cntWord.length; i++)
			{
				String key  = cntWord[i].getString();
				// Each word counted in this mail must also be a key in originalMap, because the
				// count is replaced by the word's group rank.
				cntWord[i].setCount(((Integer)originalMap.get(key)).intValue());
			}

			Arrays.sort(cntWord, new TWData());
			for(int i=0; i< LEVELS; i++)
			{	relation[i] = 0;}
			// Reads the sorted array from its end, taking at most LEVELS entries.
			for(int i=cntWord.length-1, j=0; i >=0; i--)
			{
				relation[j++] = cntWord[i].getCount();
				if(j >= LEVELS)
					break;
			}
			visualSearchArea.addNode(relation, msgId);
		}
		// 検索に使用した単語を表示
		searchWordPanel.add(twd);
		searchWord.setEnabled(true);
		setWord.setEnabled(true);
		getParent().invalidate();
		getParent().validate();
	}

	/**
	 * チェックされた単語に関連したメイルのIDの集合を求めます。
	 */
	private void doSearch(String words[])
	{
		// Each checked word narrows the previous set, starting from the current results. The words
		// array must hold a null after the last word, because the loop stops at the first null.
		ArrayList result = this.results;
		for(int i =0; words[i] != null; i++)
			result = searchEngine.searchWord(words[i], result, conditions);
		visualSearchArea.invalidate();
		// Every current result is marked 1, and the matches are then overwritten with 2. For
		// results {a, b, c} and matches {b}, a and c end as 1 and b as 2. results itself is not
		// changed.
		for(int i =0; i < this.results.size(); i++)
			visualSearchArea.setState((String)results.get(i), 1);
		for(int i =0; i < result.size(); i++)
			visualSearchArea.setState((String)result.get(i), 2);
		visualSearchArea.setMode(0);
		visualSearchArea.getCanvas().repaint();
	}

	/**
	 * チェックされた単語が交わるべきファイルのIDを設定します。
	 */
	private void doSet(String words[])
	{
		// Runs the same narrowing as doSearch, but the narrowed set becomes results and is redrawn
		// from scratch.
		ArrayList result = this.results;
		StringBuffer buf = new StringBuffer();
		for(int i =0; words[i] != null; i++)
		{
			result = searchEngine.searchWord(words[i], result, conditions);
			// Joins the words with commas for the stored condition, for example "foo,bar". The
			// null address makes addCondition store it as a word condition.
			if(i > 0)
				buf.append(",");
			buf.append(words[i]);
		}
		visualSearchArea.invalidate();
		visualSearchArea.clearSpace();
		this.results = result;	// set
		addResultByWord();
		addCondition(buf.toString(), null);
		// テキスト領域をクリア
		fromText.setText("");
		searchText.setText("");
		// 描画
		visualSearchArea.getCanvas().repaint();
		getParent().invalidate();
		getParent().validate();
	}

	/**
	 * 検索結果の受け渡し。
	 */
	public void setResults(ArrayList results)
	{
		// A null list is treated as a request to reset everything.
		if(results == null){ clear(); return; }
		visualSearchArea.invalidate();
		visualSearchArea.clearSpace();
		this.results = results;
		addResultByWord();
		// テキスト領域をクリア
		fromText.setText("");
		searchText.setText("");
		// 描画
		visualSearchArea.getCanvas().repaint();

		getParent().invalidate();
		getParent().validate();
	}

	/**
	 * 入力された検索条件をエリアに追加し。
	 * 再度条件選択された場合に対応します。
	 */
	private void addCondition(String cond, String addr)
	{
		// A null or empty address records a word condition; otherwise the address is recorded and
		// cond is ignored.
		if(addr == null || addr.length() == 0)
		{ conditions.add(SearchEngine.MODE_WORD, cond, results); return;}
		conditions.add(SearchEngine.MODE_ADDRESS, addr, results);
	}

	/**
	 * 検索条件と表示をクリアし、入力欄を初期状態に戻します。
	 */
	private void clear()
	{
		visualSearchArea.invalidate();
		visualSearchArea.clearSpace();
		getParent().invalidate();
		// Empties the shared list in place rather than replacing it.
		results.clear();
		tmpResults = null;
		getParent().validate();
		conditions.clear();
		// Restores the same sample texts the constructor sets.
		searchText.setText("サンプル");
		fromText.setText("sample@mail.example");
		searchWordPanel.clear();
		searchWordPanel.setVisible(false);
		setWord.setEnabled(false);
		searchWord.setEnabled(false);
		// Removes the earlier-conditions entries shown in pcp, after conditions has been cleared.
		pcp.removeAll();
		getParent().repaint();
	}

	public void addSearchArea(VisualSearchArea vsa)
	{
		visualSearchArea = vsa;
	}

	PreConditionPanel pcp = null;
	TextField fromText = null;
	TextField searchText = null;
	/**
	 * Message id strings of the current result set; doSearch and addResultByWord cast the elements
	 * to String.
	 */
	private ArrayList results = null;
	private ArrayList tmpResults = null;
	private SearchCondition conditions = null;
	private Reference ref = null;
	private Frame frame = null;
	Button searchWord = null;
	Button setWord = null;
	private VisualSearchArea visualSearchArea = null;
	private SearchWordPanel searchWordPanel = null;
	private SearchEngine searchEngine = null;
	/**
	 * Ordered word counts of the last group drawn by addResultByWord.
	 */
	TWData[] twd = null;
}
