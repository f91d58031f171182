/*
 * Checks how XmlUtil reads attributes from XML text, matching element and attribute names
 * regardless of case or surrounding spaces.
 */
package elvorio.core.text;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

public class XmlUtilTest {
  static final String XML = "<doc lang=\"en\">\n<Item id = \"1\"\n name=\"first\"/><item id=\"2\"/></doc>";

  @Test
  public void attributesOfElement() {
    // Only the first matching element is read, so id is 1 from Item, not 2 from item.
    Map<String, String> item = XmlUtil.getAttributes(XML, " item ");
    assertEquals("1", item.get("id"));
    assertEquals("first", item.get("name"));
    assertEquals(2, item.size());
    assertEquals("{lang=en}", XmlUtil.getAttributes(XML).toString());
    assertEquals("first", XmlUtil.getAttribute(XML, "NAME"));
    // The attributes of the b element that follows item are not counted as item's.
    assertEquals(0, XmlUtil.getAttributes("<doc><item><b id=\"9\"/>", "item").size());
    assertEquals("{a=, b=x}", XmlUtil.getAttributes("<item a=\"\" b=\"x\"/>", "item").toString());
    assertEquals("x", XmlUtil.getAttribute("a=\"\" b=\"x\"", "b"));
  }

  @Test
  public void absentElementOrAttribute() {
    assertEquals(0, XmlUtil.getAttributes(XML, "missing").size());
    // A missing attribute gives an empty string, not null.
    assertEquals("", XmlUtil.getAttribute(XML, "missing"));
  }
}
