// Stand-in for the app's backend server (the real one can't be had): the set-top box screens' help, picture and common-use paths.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * What the box screens load besides binding: the binding help per area (controller/province_area),
 * a box's QR picture (personal/stb_img), the unbind help page (help/unbind_stb.html) and the
 * user's common-use channels (controller/my_favourite_chan), which the channel list puts first.
 */
final class StbApi {
	private final Store store;
	private final Epg epg;

	private StbApi(Store store) {
		this.store = store;
		this.epg = new Epg(store);
	}

	static void install(BackendServer server) {
		StbApi api = new StbApi(server.store());
		server.route("controller/province_area", api::provinceArea);
		server.route("personal/stb_img", api::stbImg);
		server.route(XmppUserApi.UNBIND_HELP_URL, api::unbindHelp);
		server.route("controller/my_favourite_chan", api::myFavouriteChan);
	}

	/** BaseRequest{}: data [BindHelpList{area_name, img_url}], each area with its binding picture. */
	Reply provinceArea(Call call) {
		JSONArray areas = store.seed().getJSONObject("areas").getJSONArray("area_list");
		JSONArray data = new JSONArray();
		for (int i = 0; i < areas.size(); i++) {
			JSONObject help = new JSONObject(true);
			help.put("area_name", areas.getJSONObject(i).getString("area_name"));
			help.put("img_url", areas.getJSONObject(i).getString("img_url"));
			data.add(help);
		}
		return Reply.ok(data);
	}

	/** GET ?xmpp_user_id=&area_id=: the QR code of the box's code_2d as a PNG, 404 for an unknown box. */
	Reply stbImg(Call call) throws Exception {
		JSONObject stb = store.stb(call.text("xmpp_user_id"));
		if (stb == null) {
			return Reply.raw("text/plain", "no such box".getBytes("UTF-8")).status(404);
		}
		BitMatrix matrix = new QRCodeWriter().encode(stb.getString("code_2d"), BarcodeFormat.QR_CODE, 200, 200);
		BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < matrix.getHeight(); y++) {
			for (int x = 0; x < matrix.getWidth(); x++) {
				image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return Reply.raw("image/png", out.toByteArray());
	}

	/** The page HowToUnbindActivity shows. */
	Reply unbindHelp(Call call) throws Exception {
		String page = "<html><head><meta charset=\"utf-8\"><title>如何解绑</title></head><body>"
				+ "<p>在“我的”页打开“绑定机顶盒”，点要解绑的机顶盒右边的详情，再点“解除绑定”并确认。</p>"
				+ "<p>解绑后这台手机不能再遥控那台机顶盒，重新扫码即可再次绑定。</p></body></html>";
		return Reply.raw("text/html; charset=utf-8", page.getBytes("UTF-8"));
	}

	/**
	 * CommonUseChannelRequest{chan_arr}: the user's common-use channels, channel ids in order,
	 * comma separated ("null" and unknown ids are left out); an empty list clears them.
	 */
	Reply myFavouriteChan(Call call) {
		long userId = call.longField("user_id", 0);
		if (store.user(userId) == null) {
			return Reply.fail("用户不存在");
		}
		List<String> ids = new ArrayList<String>();
		String list = call.text("chan_arr");
		for (String id : list == null ? new String[0] : list.split(",")) {
			if (epg.channel(id.trim()) != null && !ids.contains(id.trim())) {
				ids.add(id.trim());
			}
		}
		store.setFavouriteChannels(userId, ids);
		return Reply.ok(null);
	}
}
