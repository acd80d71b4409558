/*
 * A single back-press hook that returns a boolean result to its caller.
 */
package com.elvalio.filemanager.model.entry;

public interface LazyLoadable {
    boolean onBackPressed();
}
