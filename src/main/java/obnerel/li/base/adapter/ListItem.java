/*
 * Marker interface with no members for items shown in lists.
 */
package obnerel.li.base.adapter;

public interface ListItem {
}
