/*
 * Static helpers that read the trimmed text content or the trimmed value of a named attribute from
 * a DOM node, returning the empty string when nothing is found.
 */
package jp.bralelor.corex.util;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Node(Element)から情報を抜き取るための，Utilityクラス．
 *
 */
public class XMLUtility {
    
    public static String getNodeText(Node node){
        String tmp = "";
        NodeList childNodes = node.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node childNode = childNodes.item(i);
            if(childNode.getNodeType() == Node.TEXT_NODE){
                // Only the first direct text child is used and later text children are ignored; if
                // there is no text child, the result is "".
                tmp = ((Text)childNode).getData().toString().trim();
                break;
            }
        }
        return tmp;
    }
    
    public static String getNodeAttribute(Node node,String name){
        Node nodeAttr = node.getAttributes().getNamedItem(name);
        // A missing attribute yields "" rather than null, so callers cannot tell it apart from an
        // empty value.
        if(nodeAttr != null) return nodeAttr.getNodeValue().toString().trim();
        return "";
    }
    
}
