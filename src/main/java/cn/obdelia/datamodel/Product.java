/*
 * Describes one product record read from JSON through fastjson @JSONField keys. It is
 * Serializable, so instances can be stored or passed as serialized objects. Several int fields,
 * such as isRecharge, isNew and isNovice, hold raw numbers from the JSON rather than booleans. The
 * array getters return the arrays held here, so a caller that writes into them changes this
 * object.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Product implements Serializable {

	/**
	 * Fixed serialVersionUID. Changing it makes Products serialized earlier fail to deserialize
	 * with an InvalidClassException.
	 */
	private static final long serialVersionUID = -8783186756101391761L;

	@JSONField(name = "goods_id")
	private String id;

	@JSONField(name = "goods_code")
	private String code;

	@JSONField(name = "goods_name")
	private String name;

	@JSONField(name = "goods_desc")
	private String desc;

	/**
	 * Kept as a String exactly as received, so any arithmetic needs parsing first.
	 */
	@JSONField(name = "goods_price")
	private String price;

	@JSONField(name = "goods_type_desc")
	private String changeNote;

	/**
	 * Filled from goods_type. The number is stored as is, and nothing here decides what each value
	 * means.
	 */
	@JSONField(name = "goods_type")
	private int isRecharge;

	@JSONField(name = "img_url")
	private String imageUrl;

	/**
	 * Read from img_url_2. imageUrl, newImageUrl and imageUrls are three separate fields, and none
	 * falls back to another.
	 */
	@JSONField(name = "img_url_2")
	private String newImageUrl;

	@JSONField(name = "img_url_arr")
	private String[] imageUrls;

	@JSONField(name = "new_arrival")
	private int isNew;

	@JSONField(name = "pre_award_num")
	private int preNum;

	@JSONField(name = "is_guide")
	private int isNovice;

	/**
	 * Each element is a ProductProperty, which must itself be Serializable for a Product with
	 * non-null props to serialize.
	 */
	@JSONField(name = "good_prop")
	private ProductProperty[] props;

	@JSONField(name = "video_url")
	private String videoUrl;

	/**
	 * Stock count from award_stock. No check keeps it at or above zero.
	 */
	@JSONField(name = "award_stock")
	private int stock;

	@JSONField(name = "award_url")
	private String productUrl;

	public String getChangeNote() {
		return changeNote;
	}

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String[] getImageUrls() {
		return imageUrls;
	}

	public int getIsNew() {
		return isNew;
	}

	public int getIsNovice() {
		return isNovice;
	}

	public int getIsRecharge() {
		return isRecharge;
	}

	public String getName() {
		return name;
	}

	public String getNewImageUrl() {
		return newImageUrl;
	}

	public int getPreNum() {
		return preNum;
	}

	public String getPrice() {
		return price;
	}

	public String getProductUrl() {
		return productUrl;
	}

	public ProductProperty[] getProps() {
		return props;
	}

	public int getStock() {
		return stock;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setChangeNote(String changeNote) {
		this.changeNote = changeNote;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setImageUrls(String[] imageUrls) {
		this.imageUrls = imageUrls;
	}

	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}

	public void setIsNovice(int isNovice) {
		this.isNovice = isNovice;
	}

	public void setIsRecharge(int isRecharge) {
		this.isRecharge = isRecharge;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNewImageUrl(String newImageUrl) {
		this.newImageUrl = newImageUrl;
	}

	public void setPreNum(int preNum) {
		this.preNum = preNum;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public void setProps(ProductProperty[] props) {
		this.props = props;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
