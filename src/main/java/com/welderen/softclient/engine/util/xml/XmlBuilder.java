/*
 * Turns a DataInterface tree supplied by a callback into an XML string using Android's
 * XmlSerializer. getRequestXml starts a UTF-8 document, resolveNodeValue writes each map entry as
 * an element and recurses into nested maps, and the finished text is trimmed. String values become
 * element text; DataInterface values become child elements, with attributes from getNodeName()
 * when that is itself a DataInterface; values of other types become empty elements.
 */
package com.welderen.softclient.engine.util.xml;

import android.util.Xml;

import com.welderen.softclient.engine.util.container.DataInterface;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

public class XmlBuilder {
	public interface XmlBuilderInterface {
		public DataInterface getRequestRule();
	}
	
	/**
	 * Entries are written in the order getIterator returns them; every attribute value is cast to
	 * String, so a value of another type throws ClassCastException.
	 */
	private void resolveNodeValue(XmlSerializer serializer, DataInterface nodeValue) throws IOException {
		if (nodeValue == null) {
			throw new NullPointerException();
		}
		
		Iterator<Map.Entry<String, Object>> cItr = nodeValue.getIterator();
		while(cItr.hasNext()) {
			Map.Entry<String, Object> entry = cItr.next();
			String key_ = entry.getKey();
			Object value_ = entry.getValue();
			
			serializer.startTag("", key_);
			if (value_ instanceof String) {
				serializer.text((String)value_);
			} else if (value_ instanceof DataInterface) {
				DataInterface cEntity_ = (DataInterface)value_;
				// Attributes are written right after startTag and before any content, the only
				// point where XmlSerializer accepts them.
				Object attr_ = cEntity_.getNodeName();
				if (attr_ != null && attr_ instanceof DataInterface) {
					Iterator<Map.Entry<String, Object>> attr_Itr = ((DataInterface)attr_).getIterator();
					while(attr_Itr.hasNext()) {
						Map.Entry<String, Object> attr_Entry = attr_Itr.next();
						serializer.attribute("",attr_Entry.getKey(), (String)attr_Entry.getValue());
					}
				}
				resolveNodeValue(serializer, (DataInterface)value_);
			}
			serializer.endTag("", key_);
		}
	}
	
	public String getRequestXml(XmlBuilderInterface builderInterface) throws IOException {
		if (builderInterface == null) {
			throw new NullPointerException();
		}

		DataInterface nodeValue = builderInterface.getRequestRule();
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter stringWriter = new StringWriter();
		serializer.setOutput(stringWriter);
		// A null standalone argument leaves the standalone attribute out of the XML declaration.
		serializer.startDocument("utf-8", null);
		
		resolveNodeValue(serializer, nodeValue);
		
		serializer.endDocument();
		
		String sXml = stringWriter.toString();
		sXml = sXml.trim();
		
		return sXml;
	}
}
