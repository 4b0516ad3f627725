/*
 * Response binding the JSON data array to CarouselDiagram entries.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.CarouselDiagram;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class CarouselDiagramResponse extends BaseResponse {
	@JSONField(name = "data")
	private ArrayList<CarouselDiagram> carouselDiagrams;

	/**
	 * Exposes the stored ArrayList under the wider List type, while the setter still demands an
	 * ArrayList; the value is null until data is decoded or set.
	 */
	public List<CarouselDiagram> getCarouselDiagrams() {
		return carouselDiagrams;
	}

	public void setCarouselDiagrams(ArrayList<CarouselDiagram> carouselDiagrams) {
		this.carouselDiagrams = carouselDiagrams;
	}

	@Override
	public String toString() {
		return "CarouselDiagramResponse{" +
				"mCarouselDiagrams=" + carouselDiagrams +
				'}';
	}
}
