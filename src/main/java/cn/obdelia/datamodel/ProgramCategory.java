/*
 * Holds one program category from JSON, mapping type_id, type_name and img_type through fastjson
 * @JSONField names. The accessors store and return values without checks, so absent keys leave 0
 * or null.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

public class ProgramCategory {

	@JSONField(name = "type_id")
	private int typeCode;
	
	@JSONField(name = "type_name")
	private String typeName;
	
	@JSONField(name = "img_type")
	private int imgType;

	public int getImgType() {
		return imgType;
	}

	public int getTypeCode() {
		return typeCode;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setImgType(int imgType) {
		this.imgType = imgType;
	}

	public void setTypeCode(int typeCode) {
		this.typeCode = typeCode;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

}
