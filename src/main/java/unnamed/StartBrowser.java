/*
 * Loads the StartBrowser native library when the class initialises and declares openBrowser as a
 * native call.
 */
package unnamed;

public class StartBrowser {
  static {
    System.loadLibrary("StartBrowser");
  }
  public static native void openBrowser (String url);
}
