/*
 * Holds a recommendation response that fastjson fills: is_validate becomes hasVod, the type array
 * becomes the category list, and the data array becomes groups of programs. Each group pairs a
 * type id and name with the programs read from its typedata key.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.ProgramCategory;
import cn.obdelia.datamodel.VodProgram;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class VodProgRecoResponse extends BaseResponse {
	/**
	 * Kept as the raw int read from is_validate; no meaning is given to its values here.
	 */
	@JSONField(name = "is_validate")
	private int hasVod;
	@JSONField(name = "type")
	private ArrayList<ProgramCategory> programCategories;
	@JSONField(name = "data")
	private List<VodProgs> vodProgList;

	public int getHasVod() {
		return hasVod;
	}

	public ArrayList<ProgramCategory> getProgramCategories() {
		return programCategories;
	}

	public List<VodProgs> getVodProgList() {
		return vodProgList;
	}

	public void setHasVod(int hasVod) {
		this.hasVod = hasVod;
	}

	public void setProgramCategories(ArrayList<ProgramCategory> programCategories) {
		this.programCategories = programCategories;
	}

	public void setVodProgList(List<VodProgs> vodProgList) {
		this.vodProgList = vodProgList;
	}

	/**
	 * One element of the data array. type_id and type_name carry no annotation, so fastjson
	 * matches them through their accessor names, while the program list comes from the typedata
	 * key.
	 */
	public static class VodProgs {
		long type_id;
		String type_name;
		@JSONField(name = "typedata")
		List<VodProgram> vodProgs;

		public long getType_id() {
			return type_id;
		}

		public String getType_name() {
			return type_name;
		}

		public List<VodProgram> getVodProgs() {
			return vodProgs;
		}

		public void setType_id(long type_id) {
			this.type_id = type_id;
		}

		public void setType_name(String type_name) {
			this.type_name = type_name;
		}

		public void setVodProgs(List<VodProgram> vodProgs) {
			this.vodProgs = vodProgs;
		}

		/**
		 * Prints the whole program list, so the output grows with the size of each group.
		 */
		@Override
		public String toString() {
			return "VodProgs [type_id=" + type_id + ", type_name=" + type_name + ", vodProgs=" + vodProgs + "]";
		}
		
	
	}
}
