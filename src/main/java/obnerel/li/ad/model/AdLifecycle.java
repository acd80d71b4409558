package obnerel.li.ad.model;

import obnerel.li.framework.base.Component;
import obnerel.li.framework.base.ListenerHolder;

/**
 * A component that also holds listeners and can be asked to refresh.
 */
public interface AdLifecycle extends Component, ListenerHolder {
    void refresh();
}
