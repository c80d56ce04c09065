// Stand-in for Baidu location SDK's Address: the full address text of a fix.
package com.baidu.location;

/**
 * Keeps only the full text, unlike Baidu's Address, which also has city and street fields.
 */
public class Address {
    public final String address;

    Address(String address) {
        this.address = address;
    }
}
