/*
 * Vector of Integer node numbers; getFromIdx unboxes the entry at position i and throws
 * ClassCastException if it is not an Integer.
 */
package unnamed;

import java.util.Vector;

/**
 * 並びの位置ごとにグラフのノード番号(Integer)を保持します。
 */
class Nodes extends Vector {
  int getFromIdx(int i) {
    return ((Integer)elementAt(i)).intValue();
  }
}
