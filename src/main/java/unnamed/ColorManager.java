/*
 * Hands out colours from a fixed palette of eight in turn; each instance keeps its own position,
 * so every new manager starts from pink.
 */
package unnamed;

import java.awt.Color;

/**
 * 色を順に割り当てます。呼ぶたびに次の色を返し, 一巡すると最初に戻ります。
 */
class ColorManager {
  Color getColor() {
    Color c = PALETTE[next];
    // After the eighth call next wraps from 7 back to 0.
    next = (next + 1) % PALETTE.length;
    return c;
  }

  private static final Color[] PALETTE = {
    Color.pink, Color.cyan, Color.yellow, Color.green, Color.orange,
    Color.magenta, Color.lightGray, new Color(0xcc, 0x99, 0xff)
  };
  private int next = 0;
}
