/*
 * Registers channel aliases as recognition keywords with the speech SDK. uploadKeywords starts a
 * login, joins the aliases of the channels known to ChannelManager into one comma string and
 * uploads it as a keylist for speech recognition; the two listeners log results, and
 * KeyUploadListener writes the upload response into the shared keywords field.
 */
package cn.obdelia.util;

import cn.obdelia.App;
import cn.obdelia.common.ChannelInfo;

import com.iflytek.cloud.speech.DataUploader;
import com.iflytek.cloud.speech.SpeechListener;
import com.iflytek.cloud.speech.SpeechUser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import totem.util.LogUtil;
import totem.util.StringUtil;

public class SpeechKeyUploader {

	static SpeechListener uploadListener = new KeyUploadListener();

	static SpeechListener loginListener = new LoginSpeechListener();

	/**
	 * Package-shared; written by KeyUploadListener.onData with the upload response, not by
	 * uploadKeywords.
	 */
	static String keywords ;


	public static void uploadKeywords(){

		// The login is issued before building and uploading, without waiting for loginListener.
		SpeechUser.getUser().login(App.getContext(), null, null, "appid=" + "YOUR_APP_ID", loginListener);
		// This local variable hides the static field of the same name, so the upload string is not
		// stored in the field.
		String keywords;
		try {

			keywords = buildKeywordList();
			DataUploader uploader = new DataUploader(App.getContext());
			LogUtil.d("keys",keywords);
			uploader.setParameter("subject", "asr");
			uploader.setParameter("data_type", "keylist");
			uploader.uploadData(uploadListener, "keys",keywords.getBytes("utf-8"));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}


	private static String buildKeywordList(){

		// Each non-empty alias is prefixed with a comma, so aliases A and B give ",A,B"; order
		// follows HashMap iteration, and a null or empty map gives "".
		StringBuffer keywords = new StringBuffer();
		HashMap<String, ChannelInfo> channelMap = ChannelManager.getInstance().getChannelMap();
		String vocab = "";
		if(channelMap==null||channelMap.size()==0)
			return vocab;
		
		Set<Map.Entry<String, ChannelInfo>> entrySet = channelMap.entrySet();
		for(Map.Entry<String, ChannelInfo> entry:entrySet){
			String alias = entry.getValue().getChannelAlias();
			if(StringUtil.isNullOrEmpty(alias))
				continue;
			keywords.append(","+alias);
		}
		vocab = keywords.toString();
		return vocab;
	}


}
