/*
 * Planning detail for an event: a list of PlanInfo entries and a video string, both null until set
 * and read through getters.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

import java.util.List;

public class EventOperateBean extends Base {
    private List<PlanInfo> planInf;
    private String video;

    public List<PlanInfo> getPlanInf() {
        return this.planInf;
    }

    public String getVideo() {
        return this.video;
    }

    public void setPlanInf(List<PlanInfo> planInf) {
        this.planInf = planInf;
    }

    public void setVideo(String video) {
        this.video = video;
    }


}
