/*
 * Fills a caller-supplied tree of DataInterface rules from an XML byte array. parserData stores
 * the callback and its DB-info map, parses the bytes into a DOM, then for each top-level rule key
 * collects every element with that tag and passes them to parserXML. parserXML walks element lists
 * recursively: an element with no rule entry has its text stored, a DataInterface or
 * DataInterfaceList entry leads into its children, and a StringList entry collects text. Element
 * names found in the DB info switch where copied values go to a record entity taken from that
 * entry, which is reported through addRecordValue.
 */
package com.welderen.softclient.engine.util.xml;

import com.welderen.softclient.engine.util.container.DataInterface;
import com.welderen.softclient.engine.util.container.DataInterfaceList;
import com.welderen.softclient.engine.util.container.StringList;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLParser implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Both fields are null until parserData sets them; parserXML reads them during the walk.
	 */
	private XMLParserInterface mXMLParserInterface = null;
	private DataInterface mDBInfo = null;

	/**
	 * getParserRule gives the tree to fill, getDBInfo maps element names to record entities,
	 * modiKeyName renames keys copied into a record, and addRecordValue receives each record
	 * entity with the enclosing record, which is null at the top level.
	 */
	public interface XMLParserInterface {
		DataInterface getParserRule();
		
		DataInterface getDBInfo();
				
		String modiKeyName(String key);
		
		void addRecordValue(DataInterface entity, DataInterface master);
	}

	public XMLParser() {

	}

	/**
	 * Joins only the direct text children, node type 3 being Node.TEXT_NODE: for <a>x<b>z</b>y</a>
	 * the result is "xy", and an element with no text children gives "".
	 */
	private String getNodeValue(Node node) {
		NodeList childList = node.getChildNodes();
		if (childList != null) {
			String fString = "";
			for (int j = 0; j < childList.getLength(); j++) {
				// concatenate text nodes only
				if (childList.item(j).getNodeType() == 3) {
					fString += childList.item(j).getNodeValue();
				}
			}
			return fString;
		}
		return "";
	}

	@SuppressWarnings("unchecked")
	private void parserXML(NodeList nodeList, DataInterface currentNode, DataInterface genNode) {
		// An empty or null list ends the recursion at leaf elements.
		if (nodeList == null || nodeList.getLength() == 0)
			return;

		for (int i = 0; i < nodeList.getLength(); i++) {
			String name = nodeList.item(i).getNodeName();

			// A null cNode means the rule tree has no entry for this element name.
			Object cNode = currentNode.get(name);
			DataInterface tgenNode = null;
			if (mDBInfo!=null && mDBInfo.containsKey(name)) {
				Object dNode = mDBInfo.get(name);
				if (dNode instanceof DataInterfaceList) {
					tgenNode = ((DataInterfaceList)dNode).getDataEntity();
				} else {
					tgenNode = (DataInterface)dNode;
				}
				// Called once per matching element, before its children are parsed, with the
				// record that encloses it.
				mXMLParserInterface.addRecordValue(tgenNode, genNode);
			}
			
			NodeList nodeValue = nodeList.item(i).getChildNodes();
			
			if (cNode == null) {
				String nodeValue_ = getNodeValue(nodeList.item(i));
				currentNode.put(name, nodeValue_);
				if (genNode != null) {
					// The value is copied into the current record under the key that modiKeyName
					// returns, as well as into the rule tree.
					genNode.put(mXMLParserInterface.modiKeyName(name), nodeValue_);
				}
			} else if (cNode instanceof DataInterface) {
				// A record entity found for this element takes over from genNode, so values from
				// its children go into the new record.
				parserXML(nodeValue,(DataInterface) cNode, (tgenNode != null ? tgenNode:genNode));
			} else if (cNode instanceof DataInterfaceList) {
				DataInterfaceList dList = (DataInterfaceList)cNode;
				// The children of every occurrence are parsed into the entity that getDataEntity
				// returns.
				DataInterface entityNode = dList.getDataEntity();
				parserXML(nodeValue,entityNode, (tgenNode != null ? tgenNode:genNode));
			} else if (cNode instanceof StringList) {
				// Each occurrence appends its text, so repeated elements are gathered in document
				// order.
				String nodeValue_ = getNodeValue(nodeList.item(i));
				((StringList) cNode).add(nodeValue_);
			}
		}
	}

	/**
	 * Both fields are set before parsing because parserXML reads them. A parse error is thrown as
	 * an IllegalStateException, since the rules may be left partly filled.
	 */
	public void parserData(XMLParserInterface parserInterface, byte[] xmlResult) {
		mXMLParserInterface = parserInterface;
		mDBInfo = mXMLParserInterface.getDBInfo();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// do not resolve external entities where the parser supports it
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) {
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			InputStream is = new ByteArrayInputStream(xmlResult);
			Document doc = builder.parse(new InputSource(is));
			
			System.currentTimeMillis();
			DataInterface records = mXMLParserInterface.getParserRule();
			Iterator<Map.Entry<String, Object>> iter = records.getIterator();
			while(iter.hasNext()) {
				Map.Entry<String, Object> entry = iter.next();
				
				// getElementsByTagName matches at any depth, in document order, not only direct
				// children of the root.
				NodeList nodeList = doc.getElementsByTagName(entry.getKey());
				// genNode starts as null, so values are copied into records only below an element
				// named in the DB info.
				parserXML(nodeList,records, null);
			}
			
			return;
		} catch (Exception e) {
			throw new IllegalStateException("XML parse failed", e);
		} 
	}
	
	
}
