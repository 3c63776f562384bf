package id.ac.sytarix.iwak.ui.chooser;

/**
 * One row of a chooser list: just its label.
 */
public class LineItem {
    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
