/*
 * Asks for VOD programs of one type, named by type_id and type_name, with last_id and page_size as
 * paging values. Each field stays 0 or null until its setter runs.
 */
package cn.obdelia.common.net;

public class VodProgsListRequest extends BaseRequest{
  private long last_id;
  private int page_size;
  private long type_id;
  private String type_name;
public long getLast_id() {
	return last_id;
}
public int getPage_size() {
	return page_size;
}
public long getType_id() {
	return type_id;
}
public String getType_name() {
	return type_name;
}
public void setLast_id(long last_id) {
	this.last_id = last_id;
}
public void setPage_size(int page_size) {
	this.page_size = page_size;
}
public void setType_id(long type_id) {
	this.type_id = type_id;
}
public void setType_name(String type_name) {
	this.type_name = type_name;
}
  
}
