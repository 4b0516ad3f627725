package cn.obdelia.datamodel;

import java.io.Serializable;

/**
 * 商品属性 (key : value). Held by Product, which is Serializable, so this must be too.
 */
public class ProductProperty implements Serializable {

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

}
