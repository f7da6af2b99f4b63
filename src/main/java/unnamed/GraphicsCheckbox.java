/*
 * A radio-style checkbox whose enabled state follows selection notices: a non-null name enables it
 * and null disables it, and the name is kept.
 */
package unnamed;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;

/**
 * ラジオボタン用にカスタマイズされたCheckboxです。
 * SelectionListenerとしての変更通知に応じて、状態の変更を行います。
 */
class GraphicsCheckbox extends Checkbox implements SelectionListener
{
	public GraphicsCheckbox(String name, boolean state, CheckboxGroup cbg)
	{
		super(name, state, cbg);
	}
	/**
	 * 選択対象が変わったことを通知します。
	 * 範囲対象用に、名前を保持しておきます。
	 * name=nullのときには、さわれません。
	 */
	public void selectionChanged(String name)
	{
		selected = name;
		if(selected == null)
			this.setEnabled(false);
		else
			this.setEnabled(true);
	}

	// 選択されている名前
	private String selected = null;
}
