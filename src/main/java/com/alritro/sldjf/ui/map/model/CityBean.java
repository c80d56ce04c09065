package com.alritro.sldjf.ui.map.model;

/**
 * 城市列表接口的返回（SubwayBusAPI.getCityList 解析后原样发出，暂无代码读取其字段）
 */
public class CityBean {
}
