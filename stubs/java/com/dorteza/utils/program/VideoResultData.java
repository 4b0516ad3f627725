// Stand-in for com.dorteza.utils.program.VideoResultData, the result of the play-authorisation
// request (getNScreenPlayUrl, see com.dorteza.net.Url) of a helper library the app used and
// that is not in the tree. Filled by VideoPlayXmlParser.
package com.dorteza.utils.program;

/**
 * Outcome of a play authorisation: success, the message to show, and the URL to request the
 * price from.
 */
public class VideoResultData {

    boolean success;
    String responseMessage;
    String resquestPriceUrl;

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResquestPriceUrl() {
        return resquestPriceUrl;
    }
}
