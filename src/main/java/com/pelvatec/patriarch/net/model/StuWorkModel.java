/*
 * Describes one schoolwork item with counts, a goods reference, a matter reference, two type codes
 * and a time, as a bean of plain getters and setters. No method computes or validates anything:
 * every count, code and name is stored exactly as set, and defaults to 0 or null. Per their
 * comments, the fields from workId onward belong to the evaluation context, so an instance filled
 * only from another context may leave them at their defaults.
 */
package com.pelvatec.patriarch.net.model;

import java.util.ArrayList;

/**
 * 学业
 */

public class StuWorkModel {

    private int amount;
    private ArrayList<String> contents;
    /**
     * demo, mastery and operation each have a matching Amount field. Each value and its amount are
     * stored ints that are neither derived from nor checked against each other, and amount stands
     * apart from all three.
     */
    private int demo;
    private int demoAmount;
    private long goodsId;
    private String goodsName;
    private String image;
    private int mastery;
    private int masteryAmount;
    /**
     * name and realiaMatterName carry the same field comment but are independent; setting one does
     * not fill the other.
     */
    private String name;//作业事项名称
    private int operation;
    private int operationAmount;
    private long realiaMatterId;
    private String realiaMatterName;//作业事项名称
    /**
     * realiaType and workType use different numbering per their field comments: class performance
     * is 100 in realiaType but 103 in workType. This class does not convert between them, so
     * comparing one field against the other's codes would not match.
     */
    private int realiaType; //对应类型，100课堂表现，101作业表现，102实验表现，103考试表现
    private long time;
    private long workId; //以下字段在点评中加
    private int workType; //100评语,101作品,102服务,103课堂表现,104作业表现,105实验表现,106考试(成绩)表现

    public int getAmount() {
        return amount;
    }

    public ArrayList<String> getContents() {
        return contents;
    }

    public int getDemo() {
        return demo;
    }

    public int getDemoAmount() {
        return demoAmount;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImage() {
        return image;
    }

    public int getMastery() {
        return mastery;
    }

    public int getMasteryAmount() {
        return masteryAmount;
    }

    public String getName() {
        return name;
    }

    public int getOperation() {
        return operation;
    }

    public int getOperationAmount() {
        return operationAmount;
    }

    public long getRealiaMatterId() {
        return realiaMatterId;
    }

    public String getRealiaMatterName() {
        return realiaMatterName;
    }

    public int getRealiaType() {
        return realiaType;
    }

    public long getTime() {
        return time;
    }

    public long getWorkId() {
        return workId;
    }

    public int getWorkType() {
        return workType;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setContents(ArrayList<String> contents) {
        this.contents = contents;
    }

    public void setDemo(int demo) {
        this.demo = demo;
    }

    public void setDemoAmount(int demoAmount) {
        this.demoAmount = demoAmount;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMastery(int mastery) {
        this.mastery = mastery;
    }

    public void setMasteryAmount(int masteryAmount) {
        this.masteryAmount = masteryAmount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void setOperationAmount(int operationAmount) {
        this.operationAmount = operationAmount;
    }

    public void setRealiaMatterId(long realiaMatterId) {
        this.realiaMatterId = realiaMatterId;
    }

    public void setRealiaMatterName(String realiaMatterName) {
        this.realiaMatterName = realiaMatterName;
    }

    public void setRealiaType(int realiaType) {
        this.realiaType = realiaType;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWorkId(long workId) {
        this.workId = workId;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }
}
