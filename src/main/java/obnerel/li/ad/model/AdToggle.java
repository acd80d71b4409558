package obnerel.li.ad.model;

public interface AdToggle {
    boolean setEnabled(boolean enabled);

    boolean setVisible(boolean visible);
}
