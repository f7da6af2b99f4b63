/*
 * Adds nothing to the graph library's Node; an empty subclass.
 */
package unnamed;

import EDU.auburn.VGJ.graph.Node;

public class MailNode extends Node{
}
