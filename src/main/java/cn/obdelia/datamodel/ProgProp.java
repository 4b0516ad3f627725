package cn.obdelia.datamodel;

import java.io.Serializable;

/**
 * 节目属性 (key : value), e.g. 播出时间. Held by Serializable beans such as ProgramDetail, so this
 * must be Serializable too.
 */
public class ProgProp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;

	private String value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "ProgProp [key=" + key + ", value=" + value + "]";
	}

}
