/*
 * Declares an empty package-private class with no members.
 */
package cn.obdelia.adapter;

class Placeholder {
}
