/*
 * Forms a tree of regions in which each node has a name, a code and a list of child nodes of the
 * same type, and each node also serves as a picker option.
 */
package com.lanrorel.model;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 省市区数据的一级，childRen 为下一级（省 → 市 → 区）
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private String code;
    private List<JsonBean> childRen;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<JsonBean> getChildRen() {
        return childRen;
    }

    public void setChildRen(List<JsonBean> childRen) {
        this.childRen = childRen;
    }

    /**
     * The picker library calls this for each option's label, so the text displayed is name; it
     * returns null when name is unset.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
