/*
 * Loads key-value settings from a properties file, using the given path or a fixed relative
 * default when path is null. Its getters join directory and file settings into paths.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

//
// プロパティファイルから定数をセットします
//
public class MailProperties extends Properties{
  private static final String DEFAULTPROPPATH="./data/MailTool.prop";

  public MailProperties(String path) throws FileNotFoundException, IOException{
    if(path == null){
      path =  MailProperties.DEFAULTPROPPATH;
    }
    File file=new File(path);
    try(FileInputStream in=new FileInputStream(file)){
      super.load(in);
    }
  }

  public String getMailPath(){
    return getProperty("MailPath");
  }

  public String getMailDir(){
    return getProperty("MailDir");
  }

  public String getHTMLSUM(){
    return getProperty("HTMLSUM");
  }

  public String getHTMLDir(){
    String str=getProperty("HTMLPath");
    // Adds '/' only when it is missing, so 'html' and 'html/' both become 'html/'.
    if(str.charAt(str.length()-1) != '/'){
      str=str+"/";
    }
    return str;
  }

  public String getHTMLPath(){
    return getHTMLDir()+getHTMLSUM();
  }

  public String getUsedWordLogPath(){
    String str=getProperty("LogDir");
    String str2=getProperty("UsedWordLog");
    // Always joins with '/', unlike getHTMLDir.
    str=str+"/"+str2;
    return str;
  }
}
