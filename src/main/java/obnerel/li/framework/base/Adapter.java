/*
 * Marker interface with no members; implementers add their own methods.
 */
package obnerel.li.framework.base;

public interface Adapter {
}
