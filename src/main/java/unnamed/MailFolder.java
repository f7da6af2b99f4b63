/*
 * Value object for one folder from MailFile.getSubFolders: its depth, its short name for display
 * and its full name, which MailFile.getFolder needs to open it.
 */
package unnamed;

/**
 * フォルダの名前と階層(MailDir 直下が 0)です。
 */
class MailFolder {
  MailFolder(int level, String name, String fullName) {
    this.level = level;
    this.name = name;
    this.fullName = fullName;
  }

  int getLevel() { return level; }
  String getName() { return name; }
  String getFullName() { return fullName; }

  private int level = 0;
  private String name = null;
  private String fullName = null;
}
