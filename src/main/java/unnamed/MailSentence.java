/*
 * Turns one mail text into a short digest. divide splits the text into groups of lines with the
 * same quote depth, then splits the groups into sentences. It runs each sentence through
 * Chasen.parse, counts nouns and alphanumeric unknown words, and marks as shown the sentences that
 * hold the most frequent words, plus context around quotes. getMessage and printMessage then
 * output only the shown sentences, either as text with '>' marks or as HTML with anchors and
 * links. Link numbers come from a static counter that all instances share.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * その日のメール本文からキーワードを抜き出して, 文章を構成するようにするクラス。
 */
public class MailSentence{
    public MailSentence(String str){
	text=str;
	wordCnt=new HashMap();
	wordPlace=new HashMap();
	allSentences=new Vector();

	PrefaceDebug.println("Sentence = " + str, this);
    }

    public void addBefore(String forWords){
	text=forWords+"\n"+text;
    }

    public void addAfter(String forWords){
	text=text+"\n"+forWords;
    }

    /**
     * 文章のグループ化, 文章毎の分割, 形態素解析を行う
     * 同じ引用レベルの行の連続を一つのグループにまとめる
     */
    public Vector divide(Vector mDays){
	// グループ群を探す準備
	int iOldLevel=-1;
	String groupString="";	// プレーンなnLevel毎のグループ
	String prevString="";
	boolean bTerminate=false;

	Vector groups=new Vector();
	// Newlines come back as tokens. A single newline is skipped as a line end; a second one in a
	// row becomes an empty token that closes the group. For example, '> a\n> b\n\nc' yields group
	// (level 1, 'ab') and group (level 0, 'c'), because lines in one group are joined with no
	// separator.
	StringTokenizer st=new StringTokenizer(text, "\n", true);
	while(st.hasMoreTokens()){
	    String token=st.nextToken();

	    int nLevel=0;
	    if(!token.equals("\n")){
		token=token.trim();
		while(token.startsWith("　")){
		    token=token.substring(1);
		}
		// Each leading '>' adds one quote level; spaces and full-width spaces around it are
		// removed.
		while(token.indexOf(">") == 0){
		    nLevel++;
		    token=token.substring(1).trim();
		    while(token.startsWith("　")){
			token=token.substring(1);
		    }
		}
	    }

	    if(token.equals("\n")){
		if(!prevString.equals("\n")){
		    prevString=token;
		    continue;
		}
		token="";
	    }
	    prevString=token;

	    if(token.length() == 0 || iOldLevel != nLevel || bTerminate){
		// グループの切れ目
		if(iOldLevel != -1){
		    groups.add(new SentenceGroup(iOldLevel, groupString));
		    System.err.println("GroupString: " + groupString);
		    bTerminate=false;
		}
		
		groupString=token;
	    }else{
		// 同じグループ
		groupString=groupString+token;
	    }
	    iOldLevel=nLevel;
	}
	if(groupString.length() != 0){
	    groups.add(new SentenceGroup(iOldLevel, groupString));
	    System.err.println("GroupString(Last): " + groupString+"\n");
	}

	// 文章程度の切れ目で分割とする
	Enumeration eG=groups.elements();
	while(eG.hasMoreElements()){
	    SentenceGroup group=(SentenceGroup)eG.nextElement();
	    
	    // 文章毎の切れ目
	    Enumeration eS=divideBySentence(group.getSentences(), false).elements();
	    while(eS.hasMoreElements()){
		String sen=(String)eS.nextElement();
		allSentences.add(new ASentence(sen, group.getLevel()));
	    }
	}
	
	Vector vec=null;
	// 文章の解析
	try{
	    // The running index i is the sentence's position in allSentences. calc records it so
	    // checkSentence can mark that sentence later. Any exception in this block makes divide
	    // return null.
	    Enumeration e=allSentences.elements();
	    int i=0;
	    while(e.hasMoreElements()){
		ASentence sen=(ASentence)e.nextElement();
		String results=Chasen.parse(sen.getSentence()); 
		calc(results, i++);
	    }

	    vec=checkSentence(mDays);
	}catch(Exception e){
	    e.printStackTrace();
	}
	return vec;
    }


    public void printMessage(){
	printMessage(false);
    }

    public void printMessage(boolean bHtml){
	String str=getMessage(bHtml);
	System.err.print(str);
	if(!bHtml){
	    WordOutLog.out.print(str);
	}
    }

    public String getMessage(){
	return getMessage(false);
    }

    public String getMessage(boolean bHtml){
	int iShow=0, iAll=0;
	int iOldLevel=-1;
	String strGood="";
	Enumeration e=allSentences.elements();
	while(e.hasMoreElements()){
	    ASentence sen=(ASentence)e.nextElement();
	    if(sen.getShow()){
		// A blank line separates runs of shown sentences at different quote levels.
		if(iOldLevel != sen.getLevel()){
		    strGood+="\n";
		}
		if(bHtml){
		    // Indent limits: HTML shows at most 6 levels (two spaces each) and plain text at most
		    // 10 ">" marks; deeper quotes are drawn at that limit.
		    strGood+="            ".substring(0, Math.min(sen.getLevel(), 6) * 2);
		}else{
		    strGood+=">>>>>>>>>>".substring(0, Math.min(sen.getLevel(), 10));
		}
		// A sentence matched to a linked quote gets an anchor named after its label and is
		// underlined. A quote with a link number becomes a link to that anchor.
		if(bHtml && sen.getLabel() != -1){
		    strGood+="<a name=\"";
		    strGood+=new Integer(sen.getLabel()).toString();
		    strGood+="\"></a><u><font >";
		}
		if(bHtml && sen.getToLabel() != -1){
		    strGood+="<a href=\"#";
		    strGood+=new Integer(sen.getToLabel()).toString();
		    strGood+="\">";
		}
		// The mail's own text is escaped in HTML, so its markup is shown and not run.
		strGood+=bHtml ? sen.getSentence().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") : sen.getSentence();
		if(bHtml && sen.getToLabel() != -1){
		    strGood+="</a>";
		}
		if(bHtml && sen.getLabel() != -1){
		    strGood+="</font></u>";
		}
		strGood+="\n";
		iShow++;
		iOldLevel=sen.getLevel();
	    }
	    iAll++;
	}
	strGood+="Print = " + iShow;
	strGood+="\n";
	strGood+="Total = " + iAll;
	strGood+="\n";
	strGood+="-----------------------------------";
	strGood+="\n";
	return strGood;
    }

    /**
     * 文章の切れ目で分割する
     * 「.」は直後が空白の場合のみ切れ目とする
     */
    private Vector divideBySentence(String buffer){
	return divideBySentence(buffer, true);
    }

    private Vector divideBySentence(String buffer, boolean bSenBySen){
	Vector oVec=new Vector();

	String bufGood="";
	// 文章による切れ目, 「.」は特殊処理
	String strS[]={
	    "\u3002",
	    "\uff0e",
	    ".",
	    "?",
	    "\uff1f",
	    ":-)"
	};
	while(true){
	    // 10000 stands for 'no terminator found'. For each terminator, its first usable occurrence
	    // at or before the best so far wins, and on a tie the later list entry is taken.
	    int nMin=10000;
	    String ss=strS[0];
	    for(int i=0; i < strS.length; i++){
		int index=buffer.indexOf(strS[i]);
		while(index != -1 && index <= nMin){
		    // "." ends a sentence only when followed by a half- or full-width space, or when it is
		    // the last char; otherwise the next "." is tried.
		    if(strS[i].equals(".") && buffer.length() > index+1){
			char c=buffer.charAt(index+1);
			switch(c){
			  // スペース(半角・全角)
			case ' ':
			case '　':
			    break;
			default:
			    index=buffer.indexOf(strS[i], index+1);
			    continue;
			}
		    }
		    nMin=index;
		    ss=strS[i];
		    break;
		}
	    }
	    int iLength=buffer.length();
	    // No terminator, or one at the last char, ends the split with the rest as the final piece.
	    // For example, 'A。B' gives 'A。' and then 'B'. A one-char rest adds an empty piece instead,
	    // and a terminator at position 0 is dropped and leaves an empty piece.
	    if(nMin > iLength || nMin == iLength-1){
		if(iLength != 1){
		    bufGood=bufGood+buffer;
		}
		oVec.add(bufGood);
		bufGood="";
		break;
	    }else{
		if(nMin != 0){
		    bufGood=bufGood+buffer.substring(0, nMin+ss.length());
		}
		oVec.add(bufGood);
		bufGood="";
		buffer=buffer.substring(nMin+ss.length());
	    }
	}

	return oVec;
    }

    /**
     * 形態素解析から情報を収集する
     */
    private void calc(String str, int i){
	// 形態素解析
	StringTokenizer st = new StringTokenizer(str, "\n");
	while (st.hasMoreTokens()) {
	    String line = st.nextToken();
	    if(line.equals("EOS") || line.equals("EOM")){
		continue;
	    }
	    StringTokenizer work = new StringTokenizer(line);
	    String w[]=new String[4];
	    // Each analysis line needs at least four whitespace-separated fields: the third is the
	    // counted word and the fourth its part-of-speech text. Fewer fields throw, and divide
	    // catches that.
	    for(int j=0; j<4; ){
		w[j++]=work.nextToken();
	    }

	    MailString ms=new MailString(w[2]);
	    // 名詞(代名詞・接尾・非自立を除く)と, 英数字の未知語を数える
	    if((w[3].indexOf("名詞") != -1 && w[3].indexOf("代名詞") == -1 && w[3].indexOf("接尾") == -1 && w[3].indexOf("非自立") == -1)
	      || (w[3].indexOf("未知語") != -1 && ms.isLetterAndDigit())
	       ){
		// wordPlace stores one sentence index per occurrence, so a word used twice in one sentence
		// lists that sentence twice.
		Integer child=(Integer)wordCnt.get(w[2]);
		if(child == null){
		    wordCnt.put(w[2], new Integer(1));

		    Vector vec=new Vector();
		    vec.add(new Integer(i));
		    wordPlace.put(w[2], vec);
		}else{
		    wordCnt.put(w[2], new Integer(child.intValue()+1));
		    ((Vector)wordPlace.get(w[2])).add(new Integer(i));
		}
	    }
	}
    }

    class KV implements Comparator{
	KV(){
	}
	KV(String s, int n){
	    key=s;
	    this.n=n;
	}
	/**
	 * Orders by descending n, so after sorting kvs[0] holds the most used word.
	 */
	public int compare(Object o1, Object o2){
	    if(((KV)o1).n < ((KV)o2).n){
		return 1;
	    }else if(((KV)o1).n == ((KV)o2).n){
		return 0;
	    }else{
		return -1;
	    }
	}
	public boolean equals(Object o){
	    return false;
	}

	public String key=null;
	public int n=-1;
    }

    private void showMostUsedWords(int nMax, KV[] kvs){
	System.err.println("JMax: " + nMax);
	WordOutLog.out.println("JMax: " + nMax);
    }

    private Vector checkSentence(Vector svec){
	int nMax=maxLevel;
	int size=wordCnt.keySet().size();
	// When no word was counted, nothing is marked and null is returned.
	if(size == 0){
	    return null;
	}
	KV[] kvs=new KV[size];

	int i=0;
	Iterator iterator=wordCnt.keySet().iterator();
	while(iterator.hasNext()){
	    String str=(String)iterator.next();
	    kvs[i++]=new KV(str, ((Integer)wordCnt.get(str)).intValue());
	}

	Arrays.sort(kvs, new KV());

	int n=kvs[0].n;
	int j=0;

	// 使用頻度順に単語を出力し, 上位の単語を含む文章を表示対象にする
	showMostUsedWords(nMax, kvs);
	// j stays 0 until the count changes at an index of nMax or more. So the first nMax words, plus
	// any tied with the nMax-th, mark their sentences and get '*' in the log. For example, nMax 3
	// with counts 5,4,4,4,2 marks the first four words.
	for(i=0; i < size; i++){
	    if(n != kvs[i].n){
		if(i > nMax-1){
		    j=nMax+1;
		}
		n=kvs[i].n;
	    }
	    if(j < nMax){
		System.err.print("*");
		WordOutLog.out.print("*");
	    }else{
		System.err.print(" ");
		WordOutLog.out.print(" ");
	    }
	    System.err.println(kvs[i].key + "<<" + kvs[i].n + ">>");
	    WordOutLog.out.println(kvs[i].key + "<<" + kvs[i].n + ">>");

	    Vector v=(Vector)wordPlace.get(kvs[i].key);
	    Enumeration e=v.elements();
	    while(e.hasMoreElements()){
		int in=((Integer)e.nextElement()).intValue();
		if(j < nMax){
		    ASentence sen=(ASentence)allSentences.elementAt(in);
		    sen.setShow(true);
		    sen.addCount();
		}
	    }
	}

	return threeSentences(svec);
    }

    /**
     * 見易さのため, 引用部分に続く引用レベル0の文章について,
     * 直前の引用文章と, 先頭から SENTENCES個の文章を表示対象にする。
     * mDaysの文章と一致する文章にはラベルを付ける。
     */
    private Vector threeSentences(Vector mDays){
	// Level-0 sentences before the first quoted one are skipped. iGIndex lags one step behind the
	// loop, so at the check it points to the previous sentence.
	int iOldLevel=-1;
	int iGIndex=-1;
	int iCount=0;

	boolean bFirst=true;
	Vector vec=new Vector();
	Enumeration e=allSentences.elements();
	while(e.hasMoreElements()){
	    ASentence sen=(ASentence)e.nextElement();
	    if(sen.getLevel() == 0){
		if(bFirst){
		}else{
		    // On a step from a quote back to level 0, the last quoted sentence is shown, gets the
		    // next link number and goes into the result. The level-0 count restarts, so up to
		    // SENTENCES sentences are shown after each quote.
		    if(iOldLevel != sen.getLevel()){
			// 直前の引用文章を表示し, リンク元にする
			((ASentence)allSentences.elementAt(iGIndex)).setShow(true);
			((ASentence)allSentences.elementAt(iGIndex)).setToLabel(++currentLabel);
			vec.add(allSentences.elementAt(iGIndex));
			iCount=0;
		    }
		    if(iCount < SENTENCES){
			sen.setShow(true);
		    }
		    iCount++;

		    // mDaysの文章と一致する文章にはラベルを付ける
		    if(mDays != null){
			Enumeration eM=mDays.elements();
			while(eM.hasMoreElements()){
			    ASentence senM=(ASentence)eM.nextElement();
			    String str=senM.getSentence();
			    // Matching uses exact sentence text. A matching sentence is shown and takes the
			    // other sentence's link number as its anchor, which is the form the returned
			    // vector of linked quotes has.
			    if(sen.getSentence().equals(str)){
				sen.setShow(true);
				sen.setLabel(senM.getToLabel());
			    }
			}
		    }
		}
	    }else{
		bFirst=false;
	    }

	    iOldLevel=sen.getLevel();

	    iGIndex++;
	}

	return vec;
    }

    public static void clearCurrentLabel(){
	currentLabel=-1;
    }

    public void setMaxLevel(int val){
	maxLevel=val;
    }

    public void setMailProperties(MailProperties val){
	mp=val;
    }

    private String text=null;
    private HashMap wordCnt=null;
    private HashMap wordPlace=null;
    private Vector allSentences=null;
    // 各グループで表示する文章数
    public static final int SENTENCES=3;

    public static final int TOPWORDS=3;

    public static final int TOPWORDSALL=3;

    /**
     * Shared by all instances; the first label handed out after clearCurrentLabel is 0.
     */
    private static int currentLabel=-1;

    public static final int ABSMAXLEVEL=3;
    public static final int ABSDEFAULTLEVEL=1;
    private int maxLevel=3;

    private MailProperties mp=null;
}
