package com.synelio.expert_cut.model;

import java.util.List;

/**
 * One group of cut plans under a paper type title.
 */
public class PaperType {
    private String title;
    private List<Category.CutLarghezza> cutPlan;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Category.CutLarghezza> getCutPlan() {
        return cutPlan;
    }

    public void setCutPlan(List<Category.CutLarghezza> cutPlan) {
        this.cutPlan = cutPlan;
    }
}
