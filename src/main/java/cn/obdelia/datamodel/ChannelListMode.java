/*
 * Declares an empty class with no fields, methods or state.
 */
package cn.obdelia.datamodel;

public class ChannelListMode {
}
