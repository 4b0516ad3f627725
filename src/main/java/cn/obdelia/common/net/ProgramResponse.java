/*
 * Response that fills two arrays from one payload: the "type" key becomes a list of
 * ProgramCategory and the "data" key a list of Program.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.Program;
import cn.obdelia.datamodel.ProgramCategory;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class ProgramResponse extends BaseResponse {
	/**
	 * Bound from the JSON key type, not data; the two lists are filled independently, so either
	 * can be null while the other is set.
	 */
	@JSONField(name = "type")
	private ArrayList<ProgramCategory> programCategories;
	
	@JSONField(name = "data")
	private ArrayList<Program> programs;

	public ArrayList<ProgramCategory> getProgramCategories() {
		return programCategories;
	}

	public ArrayList<Program> getPrograms() {
		return programs;
	}

	public void setProgramCategories(ArrayList<ProgramCategory> programCategories) {
		this.programCategories = programCategories;
	}

	public void setPrograms(ArrayList<Program> programs) {
		this.programs = programs;
	}


}
