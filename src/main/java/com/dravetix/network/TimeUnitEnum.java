package com.dravetix.network;

/**
 * Units for a product feature's time limit, read together with its expireLength.
 */
public enum TimeUnitEnum {
    DAY, MONTH, YEAR
}
