/*
 * Five constants classify a search hit so callers can tell stations and lines apart from ordinary
 * places.
 */
package com.alritro.sldjf.ui.map.model;

/**
 * 地点种类：普通地点、公交站、地铁站、公交线路、地铁线路
 */
public enum TypePoi {
    POI, BUS_STATION, SUBWAY_STATION, BUS_LINE, SUBWAY_LINE
}
