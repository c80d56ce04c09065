package com.alritro.sldjf.ui.map.model;

/**
 * 地铁城市编码列表接口的返回（SubwayBusAPI.getCityCodeList 解析后原样发出，暂无代码读取其字段）
 */
public class CityCodeBean {
}
