package elvorio.core.text;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XmlUtil {

  /**
   * Gets all <code>attribute=value</code> pairs of the first element with the given name in the content
   *
   * @param content     a string containing xml
   * @param elementName the name of the element whose attributes will be extracted
   * @return a map containing (key,value) pairs that represent attributes of the element
   */
  public static Map<String, String> getAttributes(String content, String elementName) {
    // The name is quoted, so regex characters in it are matched literally. Matching is
    // case-insensitive and can span lines. The first tag that starts with the name wins, so "item"
    // also matches "<items ...>". The tag ends at the first ">".
    elementName = elementName.trim();
    Pattern p = Pattern.compile("(<" + Pattern.quote(elementName) + ")" + "(.*?)" + "(>)",
      Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
    String elementLine = Regexps.firstMatch(p, content);
    Map<String, String> attributes = new HashMap<>();
    if (elementLine == null) {
      return attributes;
    }
    // Only double-quoted values are read. If a name repeats, the last value wins.
    Pattern attributePattern = Pattern.compile("(\\w+)([ ]*=[ ]*\")(.*?)(\")");
    Matcher m = attributePattern.matcher(elementLine);
    while (m.find()) {
      attributes.put(m.group(1).trim(), m.group(3));
    }

    return attributes;
  }

  /**
   * Searches for given attribute-value with name in key-value pairs of the given string and tries to get the value of the attribute with the given name.
   *
   * @param content       a string containing any number of attribute-value pairs
   * @param attributeName the attribute whose value will be located
   * @return value of the attribute in first string
   */
  public static String getAttribute(String content, String attributeName) {
    // The first attribute whose name matches without regard to case is returned. An empty string,
    // not null, means it was not found.
    attributeName = attributeName.trim();
    Pattern attributePattern = Pattern.compile("(\\w+)([ ]*=[ ]*\")(.*?)(\")");
    Matcher m = attributePattern.matcher(content);
    while (m.find()) {
      String attr = m.group(1).trim();
      if (attr.equalsIgnoreCase(attributeName)) {
        return m.group(3);
      }
    }

    return "";
  }

  public static Map<String, String> getAttributes(String content) {
    // With an empty name the pattern matches the first tag of any kind.
    return getAttributes(content, "");
  }
}
