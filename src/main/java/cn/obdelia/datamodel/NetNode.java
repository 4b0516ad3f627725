package cn.obdelia.datamodel;

/**
 * Element of NetInfo.nodelist. Nothing reads a node's contents, so it binds no keys.
 */
public class NetNode {

}
