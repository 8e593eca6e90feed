/*
 * Builds a ThemeMeta from one theme XML element and merges it into the workspace through
 * MetaManager. The element's name and type attributes create the theme. Each alias element then
 * adds an alias-to-ref mapping, and each property element sets a name/value pair, in document
 * order. A single mergeTheme call then hands the finished theme over.
 */
package com.fenrelia.gui.xml;

import com.fenrelia.gui.meta.MetaManager;
import com.fenrelia.gui.meta.ThemeMeta;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ThemeXmlConfigParser implements XmlConfigParser {

    public static final String NAME_ATTRIBUTE = "name";
    public static final String TYPE_ATTRIBUTE = "type";
    public static final String ALIAS_ATTRIBUTE = "alias";
    public static final String REFERENCE_ATTRIBUTE = "ref";
    public static final String VALUE_ATTRIBUTE = "value";

    public static final String ALIAS_ELEMENT = "alias";
    public static final String PROPERTY_ELEMENT = "property";

    @Override
    public void parse(Element e) {
        String name = e.getAttribute(NAME_ATTRIBUTE);
        String type = e.getAttribute(TYPE_ATTRIBUTE);

        // valueOf throws IllegalArgumentException when the type attribute matches no ThemeType
        // constant, so parsing stops before any alias is read.
        ThemeMeta themeMeta = new ThemeMeta(name, ThemeMeta.ThemeType.valueOf(type));
        // getElementsByTagName matches descendants at any depth, not only direct children; the
        // cast below holds because it returns only elements.
        NodeList nl = e.getElementsByTagName(ALIAS_ELEMENT);
        for (int i = 0; i < nl.getLength(); i++) {
            Element c = (Element) nl.item(i);
            String alias = c.getAttribute(ALIAS_ATTRIBUTE);
            String ref = c.getAttribute(REFERENCE_ATTRIBUTE);

            themeMeta.addAlias(alias, ref);
        }

        nl = e.getElementsByTagName(PROPERTY_ELEMENT);
        for (int i = 0; i < nl.getLength(); i++) {
            Element c = (Element) nl.item(i);

            themeMeta.setProperty(c.getAttribute(NAME_ATTRIBUTE), c.getAttribute(VALUE_ATTRIBUTE));
        }

        MetaManager.getWorkspace().mergeTheme(themeMeta);
    }
}
