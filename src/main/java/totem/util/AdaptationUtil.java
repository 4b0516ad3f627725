/*
 * Scales a view's layout parameters by a ratio so that a layout sized for one screen can be
 * stretched or shrunk for another. resizeView checks the concrete params type and passes it to the
 * matching LinearLayout or RelativeLayout helper. That helper multiplies width, height and the
 * four margins in place, and resizeView then sets the same object back on the view.
 */
package totem.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class AdaptationUtil {

	public static LinearLayout.LayoutParams resizeLinearLayoutParams(
			LinearLayout.LayoutParams params, float ratio) {
		// Only positive sizes are scaled, because MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
		// negative constants that must stay unchanged. For example, a width of 100 with ratio 1.5
		// becomes 150.
		if (params.width > 0)
			params.width = ((int) (ratio * params.width));
		if (params.height > 0)
			params.height = ((int) (ratio * params.height));
		// Margins are always scaled and the result is truncated toward zero, so a margin of 3 with
		// ratio 1.5 becomes 4.
		params.leftMargin = ((int) (ratio * params.leftMargin));
		params.topMargin = ((int) (ratio * params.topMargin));
		params.rightMargin = ((int) (ratio * params.rightMargin));
		params.bottomMargin = ((int) (ratio * params.bottomMargin));

		return params;
	}

	public static RelativeLayout.LayoutParams resizeRelativeLayoutParams(
			RelativeLayout.LayoutParams params, float ratio) {
		if (params.width > 0)
			params.width = ((int) (ratio * params.width));
		if (params.height > 0)
			params.height = ((int) (ratio * params.height));
		params.leftMargin = ((int) (ratio * params.leftMargin));
		params.topMargin = ((int) (ratio * params.topMargin));
		params.rightMargin = ((int) (ratio * params.rightMargin));
		params.bottomMargin = ((int) (ratio * params.bottomMargin));

		return params;
	}

	public static void resizeView(View view, float ratio) {
		if (view == null)
			return;
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Params of any other type, and null params, are left unchanged.
		if ((params instanceof LinearLayout.LayoutParams)) {
			// setLayoutParams is still needed although the object was changed in place, because it
			// is what requests a new layout pass.
			view.setLayoutParams(resizeLinearLayoutParams(
					(LinearLayout.LayoutParams) params, ratio));
		} else if ((params instanceof RelativeLayout.LayoutParams))
			view.setLayoutParams(resizeRelativeLayoutParams(
					(RelativeLayout.LayoutParams) params, ratio));
	}
}
