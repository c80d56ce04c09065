/*
 * Subtype of BaseMessageEvent adding no fields; its type alone distinguishes it.
 */
package com.alritro.sldjf.event;

public class PanoramaEvent extends BaseMessageEvent {
}
