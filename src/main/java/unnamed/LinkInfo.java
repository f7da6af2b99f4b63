/*
 * Sums counts from one source string to many target keys, with one accumulating holder per target.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

class LinkInfo
{
	class LinkInfoData
	{
		public LinkInfoData(int c){ count = c; }
		public void add(int c){ count += c; }
		public int getCount(){ return count; }
		int count = 0;
	}
	public LinkInfo(String f)
	{
		from = f;
		linkInfoDatum = new HashMap();
	}
	public void add(String to, int count)
	{
		LinkInfoData lDat = (LinkInfoData)linkInfoDatum.get(to);
		// The first add for a target creates its holder, and later adds are summed: add("x", 2)
		// then add("x", 3) gives 5.
		if(lDat == null){ lDat = new LinkInfoData(count); }
		else{ lDat.add(count); }
		linkInfoDatum.put(to, lDat);
	}
	public String getFrom()
	{
		return from;
	}
	public Iterator getAddresses()
	{
		return linkInfoDatum.keySet().iterator();
	}
	public int getCount(String to)
	{
		LinkInfoData lDat = (LinkInfoData)linkInfoDatum.get(to);
		// Only targets from getAddresses have a holder here; for any other target get returns
		// null.
		return lDat.getCount();
	}
	public int getSize()
	{
		return linkInfoDatum.size();
	}
	String from = null;
	HashMap linkInfoDatum = null;
}
