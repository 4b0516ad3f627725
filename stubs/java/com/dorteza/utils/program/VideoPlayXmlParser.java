// Stand-in for com.dorteza.utils.program.VideoPlayXmlParser, the parser of the XML answer of the
// play-authorisation request (getNScreenPlayUrl) of a helper library the app used and that is not
// in the tree. The answer's real element names are not known; this parser reads a flat answer
// whose elements are named after the result's fields, in any letter case:
//   <result><resultCode>0</resultCode><responseMessage>…</responseMessage>
//           <requestPriceUrl>…</requestPriceUrl></result>
// resultCode 0 means authorised.
package com.dorteza.utils.program;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

public class VideoPlayXmlParser {

    public VideoResultData parse(String xml) {
        VideoResultData data = new VideoResultData();
        String code = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String element = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    element = parser.getName().toLowerCase();
                } else if (event == XmlPullParser.END_TAG) {
                    element = null;
                } else if (event == XmlPullParser.TEXT && element != null) {
                    String text = parser.getText().trim();
                    if ("resultcode".equals(element)) {
                        code = text;
                    } else if ("responsemessage".equals(element)) {
                        data.responseMessage = text;
                    } else if ("requestpriceurl".equals(element)) {
                        data.resquestPriceUrl = text;
                    }
                }
            }
        } catch (Exception e) {
            data.responseMessage = "鉴权结果无法解析";
            return data;
        }
        data.success = "0".equals(code);
        return data;
    }
}
