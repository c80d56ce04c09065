/*
 * Feature keys that Gson matches by exact name when reading UserFeatureVO.feature.
 */
package com.dravetix.network.constants;

public enum FeatureEnum {
    MAP_VR
}
