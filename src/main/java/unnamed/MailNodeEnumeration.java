/*
 * Walks a Vector by index over the live vector, so elements added during iteration are also
 * returned.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class MailNodeEnumeration implements Enumeration{
  public MailNodeEnumeration(Vector v){
    items=v;
    index=0;
  }

  public boolean hasMoreElements(){
    return items.size() > index;
  }

  public Object nextElement(){
    return items.elementAt(index++);
  }

  private int index=0;
  private Vector items=null;
}
