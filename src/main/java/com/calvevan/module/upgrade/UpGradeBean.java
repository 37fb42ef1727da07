package com.calvevan.module.upgrade;

/**
 * One grade the user can buy, read by fastjson from the grade list reply.
 */
public class UpGradeBean {

    private String gradeName;

    private String price;

    private String grade;

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
