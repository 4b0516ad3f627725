/*
 * Holds one group of actors filed under a key, bound from JSON where the "value" key fills the
 * Actor list; being Serializable, a whole group can be stored or passed on at once.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
*@describe 演员类 
*/

public class Actors implements Serializable{
	
	/**
	 * Declared explicitly so deserialization does not depend on an id computed from the class
	 * shape, which would shift with any edit.
	 */
	private static final long serialVersionUID = -2492705384167360146L;
	
	/**
	 * 演员姓氏拼音
	 */
	private String key;

	/**
	 * 演员集合
	 */
	@JSONField(name = "value")
	private List<Actor> value;
	public String getKey() {
		return key;
	}
	public List<Actor> getValue() {
		return value;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setValue(List<Actor> value) {
		this.value = value;
	}
	@Override
	public String toString() {
		return "Actors [key=" + key + ", value=" + value + "]";
	}
	

}
