/*
 * Runs the external chasen command on a piece of text and returns its whole standard output as a
 * UTF-8 string. parse starts the process, feeds the text from a separate writer thread while the
 * calling thread drains standard output, then waits for both the writer and the process before
 * decoding the bytes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 形態素解析器 ChaSen (chasen -i w, UTF-8) を呼び出します。
 * 出力は既定の書式で, 未知語の読みと原形の欄には見出し語を出させます
 * (空の欄があると, 欄を空白で区切って読む側が4つ目の欄を読めません)。
 */
public class Chasen {
  private static final String FORMAT = "%m\\t%?U/%m/%y/\\t%?U/%m/%M/\\t%U(%P-)\\t%T \\t%F \\n";

  /*
    text を解析した ChaSen の出力をそのまま返します。
   */
  public static String parse(final String text) throws Exception {
    // Errors from chasen go straight to this process's standard error, so no third pipe has to be
    // read.
    final Process p = new ProcessBuilder("chasen", "-i", "w", "-F", FORMAT).redirectError(ProcessBuilder.Redirect.INHERIT).start();
    // 長い本文でパイプが詰まらないよう, 入力は別スレッドで書きます。
    Thread writer = new Thread() {
	public void run() {
	  try (OutputStream out = p.getOutputStream()) {
	    // A trailing newline ends the last line of text, and closing the stream through
	    // try-with-resources sends end of input, which lets chasen finish.
	    out.write((text + "\n").getBytes(StandardCharsets.UTF_8));
	  } catch (Exception e) {
	    e.printStackTrace();
	  }
	}
      };
    writer.start();
    ByteArrayOutputStream result = new ByteArrayOutputStream();
    try (InputStream in = p.getInputStream()) {
      in.transferTo(result);
    }
    // Joining the writer before waitFor ensures the input has been fully written, or its failure
    // printed, before the result is returned.
    writer.join();
    p.waitFor();
    return result.toString(StandardCharsets.UTF_8);
  }
}
