package unnamed;

import java.awt.Panel;

/**
 * 以前の検索条件のボタンを並べるパネルです。
 */
class PreConditionPanel extends Panel {
}
