/*
 * Thread graph that can be emptied in place by clearing the base Graph's node and edge
 * collections, with its nodes enumerated through MailNodeEnumeration.
 */
package unnamed;

import EDU.auburn.VGJ.graph.Graph;

/**
 * メイルのスレッドのグラフです。
 */
class MailGraph extends Graph {
  void clear() {
    nodes_.clear();
    edges_.clear();
  }

  MailNodeEnumeration getNodes() {
    return new MailNodeEnumeration(nodes_);
  }
}
