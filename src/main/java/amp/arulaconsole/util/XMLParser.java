package amp.arulaconsole.util;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Parses XML text into a DOM document.
 */
public class XMLParser
{
	/**
	 * Returns the document, or null when the text is not well-formed XML.
	 */
	public Document getDocument(String xml)
	{
		try
		{
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml)));
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
