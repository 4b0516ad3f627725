package cn.obdelia.emoji;

import android.content.Context;
import android.text.SpannableStringBuilder;

import cn.obdelia.R;

/**
 * Turns the emoji codes of comment text, such as "[微笑]", into the faces they stand for. The
 * codes and their faces are the two parallel string arrays emoji_codes and emoji_faces; the same
 * table fills the face panel of FaceRelativeLayout, which types the codes into the input.
 */
public class EmojiParser {

	private static EmojiParser instance;

	private String[] codes;

	private String[] faces;

	private EmojiParser() {
	}

	public static synchronized EmojiParser getInstance() {
		if (instance == null) {
			instance = new EmojiParser();
		}
		return instance;
	}

	/**
	 * Replaces every known code in text by its face; unknown bracketed words stay as they are.
	 * Example: "好看[微笑][撇嘴]" becomes "好看" followed by the two faces. Null gives "".
	 */
	public CharSequence parse(Context context, String text) {
		if (text == null) {
			return "";
		}
		loadTable(context);
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		int start = 0;
		while (start < builder.length()) {
			int open = indexOf(builder, '[', start);
			if (open < 0) {
				break;
			}
			int close = indexOf(builder, ']', open + 1);
			if (close < 0) {
				break;
			}
			String face = faceOf(builder.subSequence(open, close + 1).toString());
			if (face != null) {
				builder.replace(open, close + 1, face);
				start = open + face.length();
			} else {
				start = open + 1;
			}
		}
		return builder;
	}

	/**
	 * The codes in panel order.
	 */
	String[] getCodes(Context context) {
		loadTable(context);
		return codes;
	}

	/**
	 * The faces in panel order, parallel to getCodes.
	 */
	String[] getFaces(Context context) {
		loadTable(context);
		return faces;
	}

	private synchronized void loadTable(Context context) {
		if (codes == null) {
			codes = context.getResources().getStringArray(R.array.emoji_codes);
			faces = context.getResources().getStringArray(R.array.emoji_faces);
		}
	}

	private String faceOf(String code) {
		for (int i = 0; i < codes.length && i < faces.length; i++) {
			if (codes[i].equals(code)) {
				return faces[i];
			}
		}
		return null;
	}

	private static int indexOf(CharSequence text, char c, int from) {
		for (int i = from; i < text.length(); i++) {
			if (text.charAt(i) == c) {
				return i;
			}
		}
		return -1;
	}
}
