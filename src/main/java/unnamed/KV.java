/*
 * Word and count pair whose compare orders by n descending. equals returns false for every
 * argument.
 */
package unnamed;

import java.util.Comparator;

/** 単語と度数のための構造体*/
class KV implements Comparator
{	KV(){}
	KV(String _key, int _count) { key = _key; n = _count; }

	/**
	 * 比較したいtargetとthatをnで比較して返します。
	 * 降順で比較します。
	 */
	public int compare(Object target, Object that)
	{
		if(((KV)target).n < ((KV)that).n){ return 1; }
		if(((KV)target).n == ((KV)that).n){ return 0; }
		return -1;
	}
	public boolean equals(Object other){ return false; }

	/** 単語 */
	public String key = null;
	/** 度数 */
	public int n = -1;
}
