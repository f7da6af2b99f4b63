package unnamed;

/*
   選択リスナーです。選択メッセージを受け取ります。
 */
public interface SelectionListener {
  /*
    選択が変化したことを知らせます。
   */
   public void selectionChanged(String selected);
}
