/*
 * Small window owned by the frame that lists From, Subject and the given words one per row, with
 * pack sizing it to the labels. If the header fields cannot be read, only the words label is
 * shown.
 */
package unnamed;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Window;

import javax.mail.Message;

/**
 * ノードを押している間だけ出す小さな窓です。メイルの差出人, 件名と単語を表示します。
 */
class PopupWindow extends Window {
  PopupWindow(Frame frame, Message msg, String words) {
    super(frame);
    setLayout(new GridLayout(0, 1));
    setBackground(new Color(0xff, 0xff, 0xe0));
    try {
      add(new Label("From: " + MailFieldConvert.convertFrom(msg)));
      add(new Label("Subject: " + MailFieldConvert.convertSubject(msg)));
    } catch (MailFileException e) {
      e.printStackTrace();
    }
    add(new Label(words));
    pack();
  }
}
