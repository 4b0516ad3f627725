/*
 * Reads an XML bind-relation reply from a stream with an Android pull parser and turns it into an
 * STBQueryResult. A BindResult is made at document start with code 1 and a failure text, and a
 * getBindRelation element overwrites both from its result and resultDesc attributes. Each
 * bindRelation element adds its stbUserId attribute to the list that the preceding bindRelations
 * element created.
 */
package com.norrenex.intelcontrol_sdk.util;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 绑定关系查询结果解析器
 *
 */
public class BindedStbQueryParser {
	
	/**
	 * 解析绑定关系查询结果
	 * @param inputStream
	 * @return
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public STBQueryResult parses(InputStream inputStream) throws IOException, XmlPullParserException{
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();
		STBQueryResult queryResult = null;
		BindResult result = null;
		ArrayList<String> stbList = null;
		String items = null;
		while(eventType != XmlPullParser.END_DOCUMENT){
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				queryResult = new STBQueryResult();
				result = new BindResult();
				// Code 1 and this text stay in place when the reply carries no getBindRelation
				// element.
				result.setResult(1);
				result.setResultDecp("请求失败！");
				break;
			case XmlPullParser.START_TAG:
				Log.i("yang", "parser.getName()::"+parser.getName());
				if(parser.getName().equals("getBindRelation")){
					// Integer.parseInt throws NumberFormatException when the result attribute is
					// missing or not numeric, and that exception leaves this method.
					result.setResult(Integer.parseInt(parser.getAttributeValue(null, "result")));
					result.setResultDecp(parser.getAttributeValue(null, "resultDesc"));
					Log.i("yang", "parser.result.getResult()::"+result.getResult());
					Log.i("yang", "parser.result.setResultDecp()::"+result.getResultDecp());
				}else if(parser.getName().equals("bindRelations")){
					// The list is created only here, so the result's STB list stays null when the
					// reply has no bindRelations element.
					stbList = new ArrayList<String>();
				}else if(parser.getName().equals("bindRelation")){
					items = parser.getAttributeValue(null, "stbUserId");
					stbList.add(items);
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			default:
				break;
			}
			// next() also stops on text and end tags, but only start tags do any work in the
			// switch.
			eventType = parser.next();
		}
		Log.i("yang", "queryResult==null::"+(queryResult==null));
		Log.i("yang", "result==null::"+(result==null));
		queryResult.setResult(result);
		queryResult.setStbList(stbList);
		return queryResult;
	}
}
