// Stand-in for the RapidFloatingActionButton library's list item: label, icon, colours and a wrapped value.
package com.wangjie.rapidfloatingactionbutton.contentimpl.labellist;

public class RFACLabelItem<T> {
    private String label;
    private int resId;
    private int iconNormalColor;
    private int iconPressedColor;
    private int labelColor;
    /**
     * The wrapped value is kept but cannot be read back, unlike the library's item, which returns
     * it from getWrapper.
     */
    private T wrapper;

    public RFACLabelItem<T> setLabel(String label) {
        this.label = label;
        return this;
    }

    public RFACLabelItem<T> setResId(int resId) {
        this.resId = resId;
        return this;
    }

    public RFACLabelItem<T> setIconNormalColor(int iconNormalColor) {
        this.iconNormalColor = iconNormalColor;
        return this;
    }

    public RFACLabelItem<T> setIconPressedColor(int iconPressedColor) {
        this.iconPressedColor = iconPressedColor;
        return this;
    }

    public RFACLabelItem<T> setLabelColor(int labelColor) {
        this.labelColor = labelColor;
        return this;
    }

    public RFACLabelItem<T> setWrapper(T wrapper) {
        this.wrapper = wrapper;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public int getResId() {
        return resId;
    }

    public int getIconNormalColor() {
        return iconNormalColor;
    }

    public int getIconPressedColor() {
        return iconPressedColor;
    }

    public int getLabelColor() {
        return labelColor;
    }
}
