/*
 * Carries the generic list type so fastjson can parse a "stblist" reply into StbEntry objects.
 */
package cn.obdelia.remote;

import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

class StbListTypeReference extends TypeReference<ArrayList<StbRemoteController.StbEntry>> {
	final StbRemoteController owner;

	StbListTypeReference(StbRemoteController controller) {
		owner = controller;
	}
}
