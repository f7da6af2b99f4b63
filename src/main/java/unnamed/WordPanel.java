package unnamed;

import java.awt.Panel;

/**
 * 単語の一覧を表示するパネルです。
 */
class WordPanel extends Panel {
}
