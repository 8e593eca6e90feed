/*
 * Contract for handlers that each consume one XML configuration element.
 */
package com.fenrelia.gui.xml;

import org.w3c.dom.Element;

public interface XmlConfigParser {
    void parse(Element element);
}
