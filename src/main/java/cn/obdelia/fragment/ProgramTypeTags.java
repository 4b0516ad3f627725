package cn.obdelia.fragment;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 直播分类页共享的待刷新分类：分类名（如 "全部" 或节目的类型标签）在集合中的分类页，下次显示时强制刷新
 */
class ProgramTypeTags {

	/**
	 * Shared by every category page; a coin check or a refresh in one page marks the others.
	 */
	static final Set<String> pendingKeys = Collections.synchronizedSet(new HashSet<String>());
}
