package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Carries only the id, name, properties, description and actors, under the same JSON keys
 * ProgramDetail uses. The fields are public as well as having accessors, so they can be changed
 * without going through the setters.
 */
public class ProgramInfoDetail {
	@JSONField(name = "prog_id") public long progId;
	@JSONField(name = "prog_name") public String progName;
	@JSONField(name = "prog_props") public List<ProgProp> progprops;
	@JSONField(name = "prog_desc") public String progDesc;
	@JSONField(name = "actors") public List<Actors> actors;
	/**
	 * @return the actors
	 */
	public List<Actors> getActors() {
		return actors;
	}
	/**
	 * @return the progDesc
	 */
	public String getProgDesc() {
		return progDesc;
	}
	/**
	 * @return the progId
	 */
	public long getProgId() {
		return progId;
	}
	/**
	 * @return the progName
	 */
	public String getProgName() {
		return progName;
	}
	/**
	 * @return the progprops
	 */
	public List<ProgProp> getProgprops() {
		return progprops;
	}
	/**
	 * @param actors the actors to set
	 */
	public void setActors(List<Actors> actors) {
		this.actors = actors;
	}
	/**
	 * @param progDesc the progDesc to set
	 */
	public void setProgDesc(String progDesc) {
		this.progDesc = progDesc;
	}
	/**
	 * @param progId the progId to set
	 */
	public void setProgId(long progId) {
		this.progId = progId;
	}
	/**
	 * @param progName the progName to set
	 */
	public void setProgName(String progName) {
		this.progName = progName;
	}
	/**
	 * @param progprops the progprops to set
	 */
	public void setProgprops(List<ProgProp> progprops) {
		this.progprops = progprops;
	}
	@Override
	public String toString() {
		return "ProgramInfoDetail [progId=" + progId + ", progName="
				+ progName + ", progprops=" + progprops + ", progDesc="
				+ progDesc + ", actors=" + actors + "]";
	}
	
	

}
