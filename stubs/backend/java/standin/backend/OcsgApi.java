// Stand-in for the Jiangsu operator's play-authorisation server (getNScreenPlayUrl, which the app
// reaches through com.dorteza.net.Url.PrgVideo.oauthPath), served on the backend stand-in's port.
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;

/**
 * play/oss/getNScreenPlayUrl?contented=&lt;asset&gt;&amp;…: authorises playing a seed VOD episode
 * (by its provider_assetid) on the box. The answer is one line of XML as the app's parser
 * (com.dorteza.utils.program.VideoPlayXmlParser) reads it: resultCode 0 and requestPriceUrl, the
 * episode's play params for the box; resultCode 1 and a message for an unknown asset.
 */
final class OcsgApi {
	private final Store store;

	private OcsgApi(Store store) {
		this.store = store;
	}

	static void install(BackendServer server) {
		server.route("play/oss/getNScreenPlayUrl", new OcsgApi(server.store())::authorise);
	}

	Reply authorise(Call call) {
		String asset = call.text("contented");
		for (Object program : store.seed().getJSONObject("vod").getJSONArray("programs")) {
			for (Object item : ((JSONObject) program).getJSONArray("episodes")) {
				JSONObject episode = (JSONObject) item;
				if (episode.getString("provider_assetid").equals(asset)) {
					return xml("0", "鉴权成功", episode.getString("params") + "&totalTime=" + episode.getIntValue("duration"));
				}
			}
		}
		return xml("1", "节目不存在", "");
	}

	private static Reply xml(String code, String message, String url) {
		String text = "<result><resultCode>" + code + "</resultCode><responseMessage>" + message
				+ "</responseMessage><requestPriceUrl>" + url.replace("&", "&amp;") + "</requestPriceUrl></result>";
		return Reply.raw("text/xml; charset=UTF-8", text.getBytes(Charset.forName("UTF-8")));
	}
}
