/*
 * Pairs an address with a count and also serves as a Comparator that sorts by count, highest
 * first. equals needs both the same count and the same address.
 */
package unnamed;

import java.util.Comparator;

/**
 * メイルアドレス＋単語⇔回数のputのためのクラスです。
 */
public class CountByAddress implements Comparator
{
	public CountByAddress(){}
	public CountByAddress(String _address, int _count)
	{
		address = _address;
		count = _count;
	}
	public String getAddress(){ return address; }
	public int getCount(){ return count; }

	public int compare(Object one, Object other)
	{
		CountByAddress o = (CountByAddress)one;
		CountByAddress t = (CountByAddress)other;
		// Counts 5 and 3 give -1, so 5 sorts before 3.
		if(o.getCount() == t.getCount()){ return 0; }
		if(o.getCount() > t.getCount()){ return -1; }
		return 1;
	}

	public boolean equals(Object o)
	{
		CountByAddress c = (CountByAddress)o;
		if(c.getCount() != this.count){ return false; }
		return c.getAddress().equals(address);
	}

	private String address = null;
	private int count = -1;
}
